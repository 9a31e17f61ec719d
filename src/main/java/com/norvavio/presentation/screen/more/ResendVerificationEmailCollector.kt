/*
 * Reports the result of resending the sign-up verification email. An error shows its message as a
 * toast, or an empty string when there is none, and success sets _isVerificationEmailResent to
 * true. Loading and all other states are ignored, so no loader event is sent.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ResendSignUpVerificationEmailUseCase
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ResendVerificationEmailCollector(
    private val viewModel: UserViewModel,
) : FlowCollector<Result<ResendSignUpVerificationEmailUseCase.Response>> {
    override suspend fun emit(value: Result<ResendSignUpVerificationEmailUseCase.Response>) {
        when (value) {

            is Result.Error -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.orEmpty()))
            }
            is Result.Success -> {
                viewModel._isVerificationEmailResent.value = true
            }

            else -> {}
        }
    }
}
