/*
 * Contract for on-device storage of translations and the app's language options, including which
 * option is marked selected; every call suspends, so callers must run it from a coroutine.
 */
package com.norvavio.applanguage.localDatasource

import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity

interface LocalDataSource {

    suspend fun saveAllTranslations(list: List<TranslationEntity>)

    suspend fun getAllTranslations(): List<TranslationEntity>

    suspend fun getTranslationByKey(key: String):TranslationEntity?

    suspend fun getTranslationsByKeys(keys: List<String>):List<TranslationEntity>

    suspend fun saveAllSupportedAppLanguages(items: List<AppLanguageOptionEntity>)

    /**
     * The return type is non-null, so an implementation has to find a selected option or fail.
     */
    suspend fun getSelectedAppLanguageOptions():AppLanguageOptionEntity

    suspend fun getAllSupportedAppLanguages(): List<AppLanguageOptionEntity>

    suspend fun setSelectedLanguage(selectedLanguageCode: String)
}
