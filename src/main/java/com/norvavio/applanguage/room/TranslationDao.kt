/*
 * Room queries for cached translations, read either as the whole table or filtered by
 * translationKey.
 */
package com.norvavio.applanguage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.applanguage.entity.TranslationEntity

/**
 * Dao for [TranslationEntity]
 */
@Dao
interface TranslationDao {

    @Query("SELECT * FROM WPSTranslationEntity")
    suspend fun getAll(): List<TranslationEntity>

    /**
     * Returns a list, so every row with this key comes back, and the list is empty when none
     * match.
     */
    @Query("SELECT * FROM WPSTranslationEntity WHERE translationKey = :translationKey ")
    suspend fun getTranslationByKey(translationKey: String): List<TranslationEntity>

    @Query("SELECT * FROM WPSTranslationEntity WHERE translationKey IN (:translationKeys)")
    suspend fun getTranslationsByKeys(translationKeys: List<String>): List<TranslationEntity>

    /**
     * A row whose primary key already exists is overwritten, so re-saving a fetched list updates
     * it in place.
     */
    @Insert(entity = TranslationEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(translations: List<TranslationEntity>)
}
