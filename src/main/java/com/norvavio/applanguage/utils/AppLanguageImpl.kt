/*
 * Manages the app's display language. initializeAppLanguage starts Koin, stores the base URL,
 * fetches and saves translations and language options through the repository, reports any failure
 * to a callback as an Error value, and then applies the selected language to the context's
 * resources. Lookups parse each record's texts as a JSON object keyed by language code and fall
 * back to string resources. The selected code is held both in AppLanguage.SELECTED_LANGUAGE_CODE
 * and in the repository, and getCurrentLanguageCode prefers the repository.
 */
package com.norvavio.applanguage.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.norvavio.applanguage.entity.AppLanguageOption
import com.norvavio.applanguage.entity.Error
import com.norvavio.applanguage.repository.Repository
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CancellationException
import org.json.JSONObject
import org.koin.core.component.inject
import retrofit2.HttpException

internal class AppLanguageImpl : IsolatedKoinComponent(), AppLanguage {
    /**
     * Koin's inject is lazy, so the repository is first resolved when a method uses it, which in
     * initializeAppLanguage is after Config.startKoin.
     */
    private val repository: Repository by inject()

    override suspend fun initializeAppLanguage(
        context: Context,
        baseUrl: String,
        error: (Error) -> Unit
    ) {
        Config.startKoin(context)

        Config.baseUrl = baseUrl

        // Read before the network calls, so the final setAppLanguage still has a code if fetching
        // fails.
        AppLanguage.SELECTED_LANGUAGE_CODE = getCurrentLanguageCode()

        try {
            repository.getAndSaveTranslations()

            repository.getAndSaveLanguageOptions()
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so it is not reported as an Error.
            if (e is CancellationException) throw e
            Log.w("AppLanguage", "Initialization exception")
            e.printStackTrace()

            // SocketTimeoutException and UnknownHostException are IOExceptions, so they must stay
            // above the IOException branch or they would be reported as Error.IO.
            when (e) {
                is SocketTimeoutException -> error(Error.SocketTimeOut)
                is UnknownHostException -> error(Error.UnKnownHost)
                is IOException -> error(Error.IO)
                is HttpException -> {
                    // For example, a 401 gives UnAuthorized, while a 502 falls to UnKnownHTTP.
                    when(e.code()) {
                        401 -> error(Error.UnAuthorized)
                        500 -> error(Error.Server)
                        403 -> error(Error.Forbidden)
                        404 -> error(Error.NotFound)
                        else -> error(Error.UnKnownHTTP)
                    }
                }
                else -> error(Error.Internal)
            }
        }

        // Also runs after a reported failure, so the stored or in-memory code is still applied.
        setAppLanguage(context, AppLanguage.SELECTED_LANGUAGE_CODE)
    }

    override suspend fun getTranslationByKey(
        context: Context,
        translationKey: String,
        defaultRes: Int
    ): String {
        // The string resource is used when the record, its texts or the text for the current
        // language are missing.
        val translation = repository.getTranslationByKey(translationKey)?.texts?.let { JSONObject(it) }?.optString(getCurrentLanguageCode(), null)

        return translation ?: context.getString(defaultRes)
    }

    override suspend fun getTranslationsByKeys(
        context: Context,
        translationKeys: List<String>,
        defaultRes: List<Int>
    ): Map<String, String> {
        val results = mutableMapOf<String, String>()

        // Keys are matched to fetched records by equality, and defaultRes is paired with keys by
        // position. A duplicated key yields a single map entry.
        repository.getTranslationsByKeys(translationKeys).also {
            translationKeys.forEachIndexed { index, key ->
                val translation = it.find { translation -> translation.key == key }?.texts?.let { JSONObject(it) }
                // The current language code is read from the repository again for every key.
                results[key] = translation?.optString(getCurrentLanguageCode(), null) ?: context.getString(defaultRes.getOrElse(index) { 0 })
            }
        }

        return results
    }

    override suspend fun getAllTranslations(): Map<String, String> {
        val results = mutableMapOf<String, String>()

        repository.getAllTranslations().forEach { translation ->
            val texts = translation.texts?.let { JSONObject(it) }?.getString(getCurrentLanguageCode())

            results[translation.key] = texts ?: ""
        }

        return results
    }

    /**
     * Only the code is stored; the resources' configuration is left unchanged.
     */
    override suspend fun setAppLanguage(languageCode: String) {
        AppLanguage.SELECTED_LANGUAGE_CODE = languageCode

        repository.setSelectedLanguage(languageCode)
    }

    override suspend fun setAppLanguage(context: Context, languageCode: String) {
        AppLanguage.SELECTED_LANGUAGE_CODE = languageCode

        val res = context.resources
        val config = res.configuration

        val locale = Locale(languageCode)

        // This changes the process-wide default locale, which getCurrentLanguageName reads.
        Locale.setDefault(locale)
        config.setLocale(locale)

        // Layout direction follows the locale, so for example "ar" switches to right-to-left.
        config.setLayoutDirection(locale)

        // updateConfiguration is deprecated
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)

        repository.setSelectedLanguage(languageCode)
    }

    override suspend fun changeAppLanguage(context: Context, languageCode: String) {
        AppLanguage.SELECTED_LANGUAGE_CODE = languageCode

        val res = context.resources
        val config = res.configuration

        val locale = Locale(languageCode)

        Locale.setDefault(locale)
        config.setLocale(locale)

        config.setLayoutDirection(locale)

        // updateConfiguration is deprecated
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)

        repository.setSelectedLanguage(languageCode)

        val pm: PackageManager = context.packageManager
        val componentName: ComponentName = pm.getLaunchIntentForPackage(context.packageName)!!.component!!
        // The launch activity is restarted in a fresh task and the process then exits, so the app
        // comes back up with the new configuration. Nothing after exit runs.
        val mainIntent = Intent.makeRestartActivityTask(componentName)

        context.startActivity(mainIntent)
        Runtime.getRuntime().exit(0)
    }

    override suspend fun getCurrentLanguageCode(): String {
        return try {
            // The repository's value wins over the in-memory code, which is used only when this
            // read throws.
            repository.getSelectedLanguage().code
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AppLanguage.SELECTED_LANGUAGE_CODE
        }
    }

    override suspend fun getCurrentLanguageName(): String {
        // The name is given in the default locale's own language, so after setting "de" this
        // returns "Deutsch".
        return Locale.getDefault().displayLanguage
    }

    override suspend fun getAppLanguageOptions(): MutableList<AppLanguageOption> {
        val options = mutableListOf<AppLanguageOption>()

        repository.getAppSupportedLanguagesLocal().forEach {
            // A missing title becomes an empty string.
            options.add(AppLanguageOption(it.code, it.title ?: "", it.isSelected))
        }

        return options
    }

    /**
     * Applies the in-memory code to the context's configuration and returns a context created from
     * it. A null context gives null.
     */
    override fun updateAndGetBaseContext(context: Context?): Context? {
        val res = context?.resources
        val configuration = res?.configuration
        val locale = Locale(AppLanguage.SELECTED_LANGUAGE_CODE)
        Locale.setDefault(locale)
        configuration?.setLocale(locale)
        configuration?.setLayoutDirection(locale)

        // updateConfiguration is deprecated
        @Suppress("DEPRECATION")
        res?.updateConfiguration(configuration, res.displayMetrics)

        return configuration?.let { context?.createConfigurationContext(it) }
    }
}
