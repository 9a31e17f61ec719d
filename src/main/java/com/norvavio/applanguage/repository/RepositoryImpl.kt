/*
 * Routes each repository call to either the remote or the local data source. Its only logic of its
 * own is in getAndSaveTranslations and getAndSaveLanguageOptions, which fetch remotely and then
 * write to the local store. Key lookups, language lists and the selected language are read
 * locally, so they only see data after one of those syncs or an explicit save.
 */
package com.norvavio.applanguage.repository

import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity
import com.norvavio.applanguage.localDatasource.LocalDataSource
import com.norvavio.applanguage.remoteDatasource.RemoteDataSource
import java.util.Locale

internal class RepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) : Repository {
    /**
     * Despite its name, this fetches from the remote source only and saves nothing.
     */
    override suspend fun getAndAllTranslations(): List<TranslationEntity> {
        return remoteDataSource.getAllRemoteTranslation()
    }

    override suspend fun saveAllTranslations(list: List<TranslationEntity>) {
        localDataSource.saveAllTranslations(list)
    }

    override suspend fun getAllTranslations(): List<TranslationEntity> {
        return localDataSource.getAllTranslations()
    }

    override suspend fun getAndSaveTranslations() {
        // Whatever the remote returns, including an empty list, is passed straight to the local
        // store without filtering.
        val list = remoteDataSource.getAllRemoteTranslation()
        localDataSource.saveAllTranslations(list = list)
    }

    override suspend fun getAndSaveLanguageOptions() {
        var list = remoteDataSource.getAppSupportedLanguages()
        // Fall back to English when the remote source offers no languages
        if (list.isEmpty()) {
            // The single fallback entry is marked selected, so the stored options still include a
            // selected language. Its title is the English language name rendered in the device's
            // default locale, for example "English" on an English device.
            list = listOf(
                AppLanguageOptionEntity(
                    code = "en",
                    title = Locale("en").displayLanguage,
                    isSelected = true
                )
            )
        }
        localDataSource.saveAllSupportedAppLanguages(items = list)
    }

    override suspend fun getTranslationByKey(key: String): TranslationEntity? {
        return localDataSource.getTranslationByKey(key)
    }

    override suspend fun getTranslationsByKeys(keys: List<String>): List<TranslationEntity> {
        return localDataSource.getTranslationsByKeys(keys)
    }

    override suspend fun getAppSupportedLanguagesRemote(): List<AppLanguageOptionEntity> {
        return remoteDataSource.getAppSupportedLanguages()
    }

    override suspend fun getAppSupportedLanguagesLocal(): List<AppLanguageOptionEntity> {
        return localDataSource.getAllSupportedAppLanguages()
    }

    /**
     * The return type is non-null; what happens when no row is selected is decided by the local
     * data source.
     */
    override suspend fun getSelectedLanguage(): AppLanguageOptionEntity {
        return localDataSource.getSelectedAppLanguageOptions()
    }

    override suspend fun setSelectedLanguage(selectedCode: String) {
        localDataSource.setSelectedLanguage(selectedCode)
    }

    override suspend fun saveAllAppSupportedLanguages(items: List<AppLanguageOptionEntity>) {
        localDataSource.saveAllSupportedAppLanguages(items = items)
    }
}
