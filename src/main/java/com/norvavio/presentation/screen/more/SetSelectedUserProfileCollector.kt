/*
 * Reacts to each result of switching the active user profile, turning loading, error and success
 * states into screen events for UserViewModel. On success it reloads profiles and user info and
 * compares the language stored for profileId with the app's current language code. If the two
 * differ it restarts MainActivity, then it ends loading, navigates Home and passes profileId to
 * PlayerConfig. An unauthorized result clears user data and signs out; any other result is
 * ignored.
 */
package com.norvavio.presentation.screen.more

import android.content.Context
import android.content.Intent

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.SetSelectedUserProfileUseCase
import com.norvavio.presentation.activity.MainActivity
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.utils.ScreenEvent

import prilevel.player.utils.PlayerConfig

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import wps.player.utils.findActivity

/**
 * Coroutine collector class responsible for collecting the flow of `SetSelectedUserProfile` API.
 *
 * @param viewModel The view model instance which has all interfaces to communicate with UI.
 * @param context The context used to reload profiles, change the app language and restart the activity.
 * @param profileId The unique identifier of the current user profile.
 */
internal class SetSelectedUserProfileCollector(
    private val viewModel: UserViewModel,
    private val context: Context,
    private val profileId: String
) : FlowCollector<Result<SetSelectedUserProfileUseCase.Response>> {

    override suspend fun emit(value: Result<SetSelectedUserProfileUseCase.Response>) {
        when (value) {
            is Result.CountryBlockedError -> {
                // A null message still produces a toast with an empty string, and loading is
                // switched off after the toast is sent.
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(isLoading = false))
            }
            is Result.Error -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(isLoading = false))
            }
            is Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(isLoading = true))
            }
            is Result.Success -> {
                // Profiles and user info are requested again with the same context before the
                // language for the chosen profile is examined.
                viewModel.getUserProfiles(context)
                viewModel.getUserInfo(context)
                val selectedProfileLanguage = viewModel.userRepository.getLocalUserLanguage(profileId)
                    .first()
                // A profile with no stored language takes the current app language code, so on
                // that path no language change or restart happens.
                if (selectedProfileLanguage.isEmpty()) {
                    viewModel.userRepository.setLocalUserLanguage(
                        profileId,
                        AppLanguage.SELECTED_LANGUAGE_CODE
                    )
                } else {
                    val newLanguage = AppLanguage.SELECTED_LANGUAGE_CODE
                    val oldLanguage = viewModel.userRepository.getLocalUserLanguage(profileId)
                        .first()
                    // Only a stored language that differs from the current app language starts the
                    // switch: the flag is set to 0, the app language is changed to the profile's
                    // stored value, and the activity is recreated.
                    if (newLanguage != oldLanguage) {
                        viewModel.userRepository.setIsLanguageChangedFromProfileOrSettings(0)
                        viewModel.appLanguage.changeAppLanguage(
                            context,
                            viewModel.userRepository.getLocalUserLanguage(profileId).first()
                        )
                        // When the context yields no activity, the language is still changed but
                        // no restart occurs.
                        val activity = context.findActivity()
                        if (activity != null) {
                            val intent = Intent(context, MainActivity::class.java)
                            activity.finish()
                            activity.startActivity(intent)
                        }
                    }
                }
                // These events are sent on every success path, including after the restart above,
                // and PlayerConfig is updated after them.
                viewModel.events.send(ScreenEvent.Load(isLoading = false))
                viewModel.events.send(
                    ScreenEvent.RemoveCurrentAndNavigateTo(
                        route = NavigationRoutes.Home.screenRout
                    )
                )

                PlayerConfig().updateProfileId(profileId)
            }
            is Result.UnAuthorizedError -> {
                // Loading is not switched off on this path.
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> Unit
        }
    }
}
