/*
 * Keeps one Compose state per translation key so screens can bind to text before it loads;
 * initLocalizations fills those states from the app language provider.
 */
package com.norvavio.presentation.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.presentation.utils.translatedKeys

open class BaseActivity : AppCompatActivity() {
    private val translations: MutableMap<String, MutableState<String>> = mutableMapOf()

    suspend fun initLocalizations() {
        AppLanguageProvider.getAppLanguageInstance()
            .getTranslationsByKeys(
                context = this,
                translationKeys = translatedKeys.map { it.key },
                defaultRes = translatedKeys.map { it.value },
            ).apply {
                forEach { (key, value) ->
                    if (translations.containsKey(key)) {
                        // Existing states are updated in place rather than replaced, so
                        // composables already holding them recompose.
                        translations[key]?.value = value
                    } else {
                        translations[key] = mutableStateOf(value)
                    }
                }
            }
    }

    /**
     * Unknown keys get a stored empty state that initLocalizations later fills.
     */
    fun getTranslatedState(key: String): MutableState<String> {
        return translations[key] ?: mutableStateOf("").also { translations[key] = it }
    }

    /**
     * Unknown keys give an empty string and add no entry.
     */
    fun getTranslatedString(key: String): String {
        return translations[key]?.value ?: ""
    }
}
