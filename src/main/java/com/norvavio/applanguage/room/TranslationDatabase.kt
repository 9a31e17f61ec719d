/*
 * Defines the Room database that holds the translation and language option tables and hands out
 * their DAOs. A single process-wide instance is built lazily by getInstance.
 */
package com.norvavio.applanguage.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity

/**
 * Database for saving data locally
 */
@Database(entities = [TranslationEntity::class, AppLanguageOptionEntity::class], version = 5, exportSchema = false)
abstract class TranslationDatabase : RoomDatabase() {

    abstract fun translationDao(): TranslationDao

    abstract fun appLanguageOptionsDao(): AppLanguageOptionDao

    companion object {
        // For Singleton instantiation
        @Volatile
        private var INSTANCE: TranslationDatabase? = null

        fun getInstance(context: Context): TranslationDatabase {
            // The lock makes sure that concurrent first calls build only one database. @Volatile
            // makes the stored instance visible to other threads.
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        TranslationDatabase::class.java,
                        "Translation_Database"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
