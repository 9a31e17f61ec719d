package com.norvavio.applanguage.utils

import android.content.Context
import com.norvavio.applanguage.entity.AppLanguageOption
import com.norvavio.applanguage.entity.Error
import org.json.JSONException

/**
 * Contract for reading and switching the app language and looking up translated texts by key.
 */
interface AppLanguage {

    companion object {
        const val LANGUAGE_EN = "en"
        const val LANGUAGE_AR = "ar"
        /**
         * Shared mutable default for every implementation; starts as LANGUAGE_EN until something
         * assigns it.
         */
        var SELECTED_LANGUAGE_CODE = LANGUAGE_EN
    }
    @Throws(JSONException::class)
    suspend fun getAllTranslations(): Map<String, String?>?

    /*
    * Function to set/update the app language
    * context: Context of the current screen
    * languageCode: Language code ("en" for English, "ar" for Arabic)
    * */
    suspend fun setAppLanguage(context: Context, languageCode: String)
    /*
    * Function to set/update the app language
    * languageCode: Language code ("en" for English, "ar" for Arabic)
    * */
    suspend fun setAppLanguage(languageCode: String)


    /*
    * Function to change the app language
    * context: Context of the current screen
    * languageCode: Language code ("en" for English, "ar" for Arabic)
    * */
    suspend fun changeAppLanguage(context: Context, languageCode: String)

    /*
    * Function to get the language code of the currently selected app language
    * */
    suspend fun getCurrentLanguageCode(): String

    /*
    * Function to get the text of the selected language using translation key
    * context: Context of the current screen
    * translationKey: Key of the translation
    * defaultRes: Resource id of the default string used if no translation found for the given key
    * */
    suspend fun getTranslationByKey(context: Context, translationKey: String, defaultRes: Int): String

    /*
    * Function to get the texts of the selected language based on the translation keys
    * context: Context of the current screen
    * translationKeys: Keys of the translations
    * defaultRes: Resource Ids of the default strings used if no translation found for the key with same index
    * */
    suspend fun getTranslationsByKeys(context: Context, translationKeys: List<String>, defaultRes: List<Int>): Map<String, String>

    /*
    * Function to update and get the base context
    * context: base context
    * */
    fun updateAndGetBaseContext(context: Context?): Context?

    /*
    * Function to get the name of the selected language
    * */
    suspend fun getCurrentLanguageName(): String?

    /*
    * Function to get the list of available app language options
    * */
    suspend fun getAppLanguageOptions(): MutableList<AppLanguageOption>

    /*
    * Function to initialize the app language with the given base url
    * */
    suspend fun initializeAppLanguage(
        context: Context,
        baseUrl: String,
        error: (Error) -> Unit
    )

}
