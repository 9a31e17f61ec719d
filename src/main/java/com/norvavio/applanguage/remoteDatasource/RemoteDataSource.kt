/*
 * Contract for fetching all translations and the supported language options from the server,
 * already mapped to entity types.
 */
package com.norvavio.applanguage.remoteDatasource

import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity

interface RemoteDataSource {

    suspend fun getAllRemoteTranslation():List<TranslationEntity>

    suspend fun getAppSupportedLanguages():List<AppLanguageOptionEntity>
}
