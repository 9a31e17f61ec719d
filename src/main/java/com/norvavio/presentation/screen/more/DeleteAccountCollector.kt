/*
 * Maps each account-deletion result into view-model actions, using the Context it was built with.
 * Loading turns the loading indicator on, and every other branch except not-found and unauthorized
 * turns it off. A Success is not enough on its own: the response's nested status decides whether
 * local user data is cleared or the server's message is shown as a toast.
 */
package com.norvavio.presentation.screen.more

import android.content.Context
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.DeleteAccountUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class DeleteAccountCollector(
    private val viewModel: UserViewModel,
    private val context: Context
) : FlowCollector<Result<DeleteAccountUseCase.Response>> {

    override suspend fun emit(value: Result<DeleteAccountUseCase.Response>) {

        when (value) {

            is Result.Error -> {
                viewModel.events.send(
                    ScreenEvent.ShowMessageToast(
                        value.message ?: ""
                    )
                )
                viewModel.events.send(ScreenEvent.Load(false))
            }

            Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(true))

            }

            is Result.Success -> {
                // Any status other than 1 (including a missing one) is shown as a message
                if (value.data.set.set == 1) {
                    // On status 1 the indicator is cleared first, then clearUserData runs with the
                    // Context this collector holds.
                    viewModel.events.send(ScreenEvent.Load(false))
                    viewModel.clearUserData(context = context)

                } else {
                    viewModel.events.send(ScreenEvent.Load(false))
                    // A null server message yields an empty toast.
                    viewModel.events.send(
                        ScreenEvent.ShowMessageToast(
                            value.data.set.message ?: ""
                        )
                    )
                }

            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.UnAuthorizedError -> {
                // No loading or toast event is sent here, so sign-out handling is left wholly to
                // the view model.
                viewModel.clearAllUserDataAndSignOut()
            }

            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }
            else -> Unit
        }
    }
}
