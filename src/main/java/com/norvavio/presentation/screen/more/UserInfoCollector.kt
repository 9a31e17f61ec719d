/*
 * Handles user-info results for the more screen. Success stores the last-read alerts index, asks
 * for notifications and, when the server's language differs from the selected one, applies it and
 * restarts MainActivity. Every branch but Loading and unauthorized ends loading. Errors and
 * country blocks also show a toast, and unauthorized signs the user out.
 */
package com.norvavio.presentation.screen.more

import android.content.Context
import android.content.Intent

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.GetUserInfoUseCase
import com.norvavio.presentation.activity.MainActivity
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

import wps.player.utils.findActivity

class UserInfoCollector(
    private val viewModel: UserViewModel,
    private val context: Context
) : FlowCollector<Result<GetUserInfoUseCase.Response>> {
    override suspend fun emit(value: Result<GetUserInfoUseCase.Response>) {

        when (value) {
            is Result.Success -> {

                // Defaults to 0 when either actions or its index is missing.
                viewModel._lastReadTime.value = value.data.user.actions?.membersalertsIndex ?: 0

                viewModel.getUserNotifications()
                // A null server language is skipped, so the current language stays in effect.
                if (value.data.user.settings?.language != null &&
                    AppLanguage.SELECTED_LANGUAGE_CODE != value.data.user.settings?.language
                ) {
                    viewModel.appLanguage.setAppLanguage(
                        context,
                        value.data.user.settings?.language ?: ""
                    )
                    // Restart the main screen so the new language is applied
                    context.findActivity()?.apply {
                        // Inside the Intent's apply, finish and startActivity resolve to the found
                        // activity, while this is the new Intent.
                        Intent(context, MainActivity::class.java).apply {
                            finish()
                            startActivity(this)
                        }
                    }
                }
                // Sent whether or not a restart happened, so the loading state is always cleared
                // on success.
                viewModel.events.send(ScreenEvent.Load(false))
            }

            is Result.Error -> {
                viewModel.events.send(ScreenEvent.Load(false))
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()

            }


            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }

            // Shows the loader that the success and failure branches later clear.
            Result.Loading -> viewModel.events.send(ScreenEvent.Load(true))
            else -> {}
        }
    }
}
