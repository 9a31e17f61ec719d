package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ChangeUserPasswordUseCase
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * `ChangeUserPasswordCollector` This class collects the result of a password change, shows the success dialog
 * or sets the error message returned for the request.
 * @see [FlowCollector] this class implement this interface because it works with flow and collects the result of password changes
 */
class ChangeUserPasswordCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<ChangeUserPasswordUseCase.Response>> {
    override suspend fun emit(value: Result<ChangeUserPasswordUseCase.Response>) {
        when (value) {
            is Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(true))
            }

            is Result.Success -> {
                // Only a set value of 1 counts as success; any other value shows the message
                // returned with the response.
                when (value.data.data.set) {
                    1 -> {
                        // The loader is hidden before the success dialog is shown.
                        viewModel.events.send(ScreenEvent.Load(false))
                        viewModel.showPasswordChangedSuccessfullyDialog(true)
                    }

                    else -> {
                        viewModel.events.send(ScreenEvent.Load(false))
                        viewModel._errorMessage.value = value.data.data.message

                    }
                }
            }

            is Result.Error -> {
                viewModel.events.send(ScreenEvent.Load(false))
                // Unlike the toast paths, the message is assigned without orEmpty, so it may be
                // null.
                viewModel._errorMessage.value = value.message

            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }

            is Result.NotFound -> {

                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.orEmpty()))
                viewModel.events.send(ScreenEvent.Load(false))
            }
        }

    }
}
