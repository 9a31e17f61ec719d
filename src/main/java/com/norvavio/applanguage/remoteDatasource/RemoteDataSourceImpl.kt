/*
 * Fetches translations and language options through the Retrofit service at paths under
 * Config.baseUrl. It then maps each response item into the same entity types that LocalDataSource
 * saves.
 */
package com.norvavio.applanguage.remoteDatasource

import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity
import com.norvavio.applanguage.network.AppLanguageService
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.applanguage.utils.Config

class RemoteDataSourceImpl(
    private val appLanguageService: AppLanguageService
) : RemoteDataSource {

    override suspend fun getAllRemoteTranslation(): List<TranslationEntity> {
        // The path is joined by plain concatenation, so Config.baseUrl must end with a slash.
        val endpoint = Config.baseUrl + "v1/translations"
        return appLanguageService.getTranslations(endpoint).map {
            // A missing key is stored as an empty string, so keyless items end up sharing one key.
            TranslationEntity(key = it.key ?: "", group = it.group, texts = it.texts)
        }
    }

    override suspend fun getAppSupportedLanguages(): List<AppLanguageOptionEntity> {
        val endpoint = Config.baseUrl + "v1/langs"
        return appLanguageService.getAppSupportedLanguages(endpoint).map {
            AppLanguageOptionEntity(
                code = it.url ?: "",
                title = it.title,
                isSelected = it.url.equals(AppLanguage.SELECTED_LANGUAGE_CODE)
            )
        }
    }

}
