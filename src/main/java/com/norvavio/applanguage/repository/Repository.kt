/*
 * Declares the suspend operations for fetching translations and supported languages from a remote
 * source, caching them locally, and reading or changing the selected language.
 */
package com.norvavio.applanguage.repository

import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity

interface Repository {

    /**
     * In the implementation this reads remote data only and stores nothing, unlike
     * getAndSaveTranslations, which also caches the result.
     */
    suspend fun getAndAllTranslations(): List<TranslationEntity>

    suspend fun saveAllTranslations(list: List<TranslationEntity>)

    suspend fun getAllTranslations(): List<TranslationEntity>

    suspend fun getAndSaveTranslations()

    suspend fun getAndSaveLanguageOptions()

    suspend fun getTranslationByKey(key: String): TranslationEntity?

    suspend fun getTranslationsByKeys(keys: List<String>): List<TranslationEntity>

    suspend fun getAppSupportedLanguagesRemote(): List<AppLanguageOptionEntity>

    suspend fun getAppSupportedLanguagesLocal(): List<AppLanguageOptionEntity>

    suspend fun getSelectedLanguage(): AppLanguageOptionEntity

    suspend fun setSelectedLanguage(selectedCode: String)

    suspend fun saveAllAppSupportedLanguages(items: List<AppLanguageOptionEntity>)
}
