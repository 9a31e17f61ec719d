package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ResetUserPasswordUseCase
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * `ForgetPasswordSuccessCollector` This class is responsible for collecting the result of the forget password
 * operation and updating the UI accordingly.
 * it takes the [ResetUserPasswordUseCase.Response] result and updates the UI with the result of the operation.
 *
 * @property viewModel The [UserViewModel] instance used to update the UI with the result of the forget password.
 * @see [Result] The sealed class used to represent the state of the operation.
 * @see [FlowCollector] The interface used to collect the result of the operation.
 */
class ForgetPasswordSuccessCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<ResetUserPasswordUseCase.Response>> {
    /**
     * Loading and Success produce no UI effect here; only the failure results notify the screen.
     */
    override suspend fun emit(value: Result<ResetUserPasswordUseCase.Response>) {
        when (value) {
            is Result.Loading -> {

            }

            is Result.Success -> {

            }

            is Result.Error -> {
                // A null message becomes an empty string, so a toast is still sent.
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.orEmpty()))

            }

            is Result.UnAuthorizedError -> {

                // An unauthorized result signs the user out and clears stored data instead of
                // showing a message.
                viewModel.clearAllUserDataAndSignOut()
            }

            is Result.NotFound -> {

                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.CountryBlockedError -> {

                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.orEmpty()))
            }
        }

    }
}
