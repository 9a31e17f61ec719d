/*
 * Shared base for screen view models that looks up translated strings, builds validation error
 * messages and clears user data while reporting progress to the screen. Screens learn about
 * loading and navigation only through events sent to the channel and read from eventsFlow. The two
 * clearing methods launch in viewModelScope, so they stop when the view model is cleared.
 * Translations always go through the current AppLanguageProvider instance, with getDefaultString
 * supplying the fallback resource for validation keys.
 */
package com.norvavio.presentation.utils

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.R
import com.norvavio.presentation.navigation.NavigationRoutes

import prilevel.player.utils.PlayerConfig

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Date

open class BaseViewModel(
    val clearAllUserDataUseCase: ClearAllUserDataUseCase
) : ViewModel() {
    /**
     * Captured once at construction; getTranslationByKey below does not read this field and asks
     * the provider again on every call.
     */
    var appLanguage: AppLanguage = AppLanguageProvider.getAppLanguageInstance()

    /**
     * Created with default capacity, so each send suspends until a collector of eventsFlow takes
     * the event.
     */
    val events = Channel<ScreenEvent>()
    /**
     * receiveAsFlow hands each event to only one collector, even if several collect at once.
     */
    val eventsFlow = events.receiveAsFlow()

    suspend fun getTranslationByKey(context: Context, key: String, defaultResource: Int): String {
        return AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context, key, defaultResource)
    }

    suspend fun getTranslationByKeys(context: Context, keys: Map<String, Int>): Map<String, String> {
        // LinkedHashMap keeps the input order; keys are translated one after another, and an empty
        // map gives an empty result.
        val translatedValueByKeys = LinkedHashMap<String, String>()
        for (key in keys) {
            translatedValueByKeys.put(key.key, getTranslationByKey(context, key.key, key.value))
        }

        return translatedValueByKeys
    }

    suspend fun getTranslationMessageOfError(
        context: Context,
        validationResult: ValidationResult,
        fieldName: Int,
    ): String? {
        // A null errorMessage returns null with no lookup. For key "messages_min" the fallback is
        // R.string.too_short, and any "{field}" in the text becomes the string of the fieldName
        // resource.
        return validationResult.errorMessage?.let { errorMessage ->
            getTranslationByKey(
                context = context,
                key = errorMessage,
                defaultResource = getDefaultString(errorMessage)
            ).replaceField(
                replaceWith = context.getString(fieldName)
            )
        }
    }

    /**
     * The JVM names differ because each extension compiles to the same signature as the member
     * above it, with Context as the first parameter.
     */
    @JvmName("getTranslationMessageOfErrorFor")
    suspend fun Context.getTranslationMessageOfError(responseKey: ValidationResult, label: Int): String? =
        getTranslationMessageOfError(this, responseKey, label)

    @JvmName("getTranslationByKeyFor")
    suspend fun Context.getTranslationByKey(parameter: String, label: Int): String =
        getTranslationByKey(this, parameter, label)

    // An error with this HTTP code means the session is no longer valid.
    fun checkErrorCode(errorCode: Int?): Boolean = errorCode == 401

    // Dates come from the API as epoch seconds.
    fun convertStringToDate(date: String?): Date = Date((date?.toLongOrNull() ?: 0L) * 1000)

    fun clearAllUserDataAndGoToHomePage() {
        // Each Loading result sends a loading-on event; any other result turns loading off and
        // then pops back to Home.
        viewModelScope.launch {
            clearAllUserDataUseCase.execute(
                ClearAllUserDataUseCase.Request()
            ).collect { result ->
                when (result) {
                    is Result.Loading -> {
                        events.send(ScreenEvent.Load(isLoading = true))
                    }

                    // Any finished result, success or not, returns to the home screen
                    else -> {
                        events.send(ScreenEvent.Load(isLoading = false))
                        events.send(
                            ScreenEvent.PopEverythingUpTo(
                                route = NavigationRoutes.Home.screenRout
                            )
                        )
                    }
                }
            }
        }
    }

    fun clearAllUserDataAndSignOut(
        navigateToCheckEmail: Boolean = true
    ) {
        // Only a Success result clears the player's authorization; on a failure, loading is turned
        // off and no other step runs.
        viewModelScope.launch {
            clearAllUserDataUseCase.execute(
                ClearAllUserDataUseCase.Request()
            ).collect { result ->
                when (result) {
                    is Result.Loading -> {
                        events.send(ScreenEvent.Load(isLoading = true))
                    }

                    is Result.Success -> {
                        events.send(ScreenEvent.Load(isLoading = false))

                        // Clear the player's authorization
                        PlayerConfig().clearAuthorization()
                    }

                    else -> {
                        events.send(ScreenEvent.Load(isLoading = false))
                    }
                }
            }
        }
    }

    fun String.replaceField(replaceWith: String): String {
        // Replaces every occurrence of the placeholder, not just the first.
        return this.replace("{field}", replaceWith)
    }

    // Fallback string resource for a validation error key
    fun getDefaultString(key: String): Int {
        // Unknown keys fall back to the same resource as "empty_fields".
        return when (key) {
            "emailRepeat_confirmed" -> R.string.emails_not_match
            "passwordRepeat_confirmed" -> R.string.passwords_not_match
            "empty_fields" -> R.string.empty_fields
            "messages_min" -> R.string.too_short
            "incorrect_pass" -> R.string.incorrect_password
            "phone_number_incorrect" -> R.string.phone_number_incorrect
            "empty_validation" -> R.string.email_invalid
            else -> R.string.empty_fields
        }
    }
}
