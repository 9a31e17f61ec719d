/*
 * Room queries for the stored language options. Selection is kept as an isSelected flag on each
 * row. To change the selection, call unSelectAll and then setSelectedCode, in that order, so that
 * at most one row stays flagged.
 */
package com.norvavio.applanguage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norvavio.applanguage.entity.AppLanguageOptionEntity

/**
 * Dao for [AppLanguageOptionEntity]
 */
@Dao
interface AppLanguageOptionDao {

    @Query("SELECT * FROM WPSAppLanguageOption")
    suspend fun getAll(): List<AppLanguageOptionEntity>

    @Query("SELECT * FROM WPSAppLanguageOption WHERE code = :code ")
    suspend fun getOptionByCode(code: String): AppLanguageOptionEntity

    /**
     * Clears the flag on every row and returns the number of rows changed.
     */
    @Query("UPDATE WPSAppLanguageOption SET isSelected = 0 ")
    suspend fun unSelectAll(): Int

    /**
     * Returns 0 when no row has the given code, which leaves nothing selected if unSelectAll ran
     * first.
     */
    @Query("UPDATE WPSAppLanguageOption SET isSelected = 1 WHERE code = :code ")
    suspend fun setSelectedCode(code: String): Int

    /**
     * Returns null when no row is flagged. If several rows are flagged, Room returns only the
     * first row of the result.
     */
    @Query("SELECT * FROM WPSAppLanguageOption WHERE isSelected = 1 ")
    suspend fun getSelectedLanguage(): AppLanguageOptionEntity?

    @Insert(entity = AppLanguageOptionEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(options: List<AppLanguageOptionEntity>)

    /**
     * Matches the row by primary key. A call for a missing key changes nothing.
     */
    @Update(entity = AppLanguageOptionEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateOption(option: AppLanguageOptionEntity)
}
