/*
 * Forwards each local call to one of two DAOs, one for translations and one for language options.
 * Key lookups keep the first match of a DAO result, and changing the selection takes two DAO
 * writes in a fixed order.
 */
package com.norvavio.applanguage.localDatasource

import com.norvavio.applanguage.entity.AppLanguageOptionEntity
import com.norvavio.applanguage.entity.TranslationEntity
import com.norvavio.applanguage.room.AppLanguageOptionDao
import com.norvavio.applanguage.room.TranslationDao

class LocalDataSourceImpl(
    private val translationDao: TranslationDao,
    private val appLanguageOptionDao: AppLanguageOptionDao
) : LocalDataSource {

    override suspend fun saveAllTranslations(list: List<TranslationEntity>) =
        translationDao.insertAll(list)

    override suspend fun getAllTranslations(): List<TranslationEntity> =
        translationDao.getAll()

    /**
     * An unknown key yields null; if several rows share the key, only the first one is returned.
     */
    override suspend fun getTranslationByKey(key: String): TranslationEntity? =
        translationDao.getTranslationByKey(key).firstOrNull()

    override suspend fun getTranslationsByKeys(keys: List<String>): List<TranslationEntity> =
        translationDao.getTranslationsByKeys(keys)

    override suspend fun saveAllSupportedAppLanguages(items: List<AppLanguageOptionEntity>) =
        appLanguageOptionDao.insertAll(items)

    /**
     * The !! turns a missing selected row into a NullPointerException, so a selection must be
     * stored before this is called.
     */
    override suspend fun getSelectedAppLanguageOptions(): AppLanguageOptionEntity =
        appLanguageOptionDao.getSelectedLanguage()!!


    override suspend fun getAllSupportedAppLanguages(): List<AppLanguageOptionEntity> =
        appLanguageOptionDao.getAll()

    override suspend fun setSelectedLanguage(selectedLanguageCode: String) {
        // Clearing every flag first keeps an earlier choice from staying selected next to the new
        // one.
        appLanguageOptionDao.unSelectAll()
        appLanguageOptionDao.setSelectedCode(selectedLanguageCode)

    }


}
