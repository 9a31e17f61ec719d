/*
 * Maps each sign-up result to screen events and error state on UserViewModel. Loading turns the
 * indicator on and clears any earlier error, and an error stores its message and shows
 * confirmation. Success moves to the sign-up success screen.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.SignUpUseCase
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine flow collector for handling sign-up responses.
 *
 * @param viewModel The [UserViewModel] instance used to update UI state and handle navigation.
 */
internal class SignUpCollector(
    private val viewModel: UserViewModel
) : FlowCollector<Result<SignUpUseCase.Response>> {

    /**
     * Handles the emitted [Result] from the sign-up use case.
     */
    override suspend fun emit(value: Result<SignUpUseCase.Response>) {
        when (value) {
            is Result.Error -> {
                viewModel.events.send(ScreenEvent.Load(isLoading = false))
                // The message may be null and is stored as is after loading ends;
                // showConfirmationRequired runs after it is stored.
                viewModel._errorMessage.value = value.message
                viewModel.showConfirmationRequired()
            }
            is Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(isLoading = true))
                viewModel._errorMessage.value = null
            }
            is Result.Success -> {
                viewModel._errorMessage.value = null
                viewModel.events.send(ScreenEvent.Load(isLoading = false))
                // The email from signUpFormState is appended directly to both route strings, so
                // the success route and the SignIn pop route carry the same email.
                viewModel.events.send(
                    ScreenEvent.PopUpTo(
                        route = NavigationRoutes.SignUpSuccess.screenRout + viewModel.signUpFormState.email,
                        popRoute = NavigationRoutes.SignIn.screenRout + viewModel.signUpFormState.email
                    )
                )
            }
            else -> Unit
        }
    }
}
