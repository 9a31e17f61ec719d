/*
 * Provides one Room TranslationDatabase, stored as "Translation_Database", plus its two DAOs.
 * Destructive migration means a schema version change recreates the database and drops stored
 * rows.
 */
package com.norvavio.applanguage.di

import androidx.room.Room
import com.norvavio.applanguage.room.AppLanguageOptionDao
import com.norvavio.applanguage.room.TranslationDao
import com.norvavio.applanguage.room.TranslationDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val roomModule =
    module {
        single {
            Room.databaseBuilder(
                androidContext(),
                TranslationDatabase::class.java,
                "Translation_Database"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
        // Each injection asks for a DAO anew, but every DAO comes from the same singleton
        // database.
        factory<TranslationDao> { get<TranslationDatabase>().translationDao() }
        factory<AppLanguageOptionDao> { get<TranslationDatabase>().appLanguageOptionsDao() }
    }
