/*
 * Handles each Result from the password-reset use case flow for the forget-password screen,
 * reporting through viewModel.events and viewModel.forgetPasswordFormState. Loading shows the
 * loader, and Error, Success and CountryBlockedError hide it. A success whose data.set equals 1
 * pops to the success route, with both routes suffixed by the email from the form state. Any other
 * set value marks the email field as not found, and UnAuthorizedError clears user data and signs
 * out.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ResetUserPasswordUseCase
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class ForgetPasswordCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<ResetUserPasswordUseCase.Response>> {
    override suspend fun emit(value: Result<ResetUserPasswordUseCase.Response>) {

        if (value is Result.NotFound) {
            viewModel.events.send(
                ScreenEvent.NotFound
            )
        } else if (value is Result.Error) {
            // A message containing "404" is replaced by viewModel.emailNotFound. The elvis belongs
            // to the else branch, so a null message gives an empty toast.
            viewModel.events.send(
                ScreenEvent.ShowMessageToast(
                    if (value.message?.contains("404") == true) viewModel.emailNotFound else value.message
                        ?: ""
                )
            )
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
        } else if (value == Result.Loading) {
            viewModel.events.send(
                ScreenEvent.Load(
                    true
                )
            )
        } else if (value is Result.Success) {
            // The loader is hidden before set is checked, so it is hidden in both success
            // outcomes.
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
            if (value.data.data.set == 1) {
                // PopUpTo gets the success route and the sign-in route, each with the form's email
                // concatenated straight onto the route string.
                viewModel.events.send(
                    ScreenEvent.PopUpTo(
                        NavigationRoutes.ForgetPasswordSuccess.screenRout + viewModel.forgetPasswordFormState.email,
                        NavigationRoutes.SignIn.screenRout + viewModel.forgetPasswordFormState.email
                    )
                )
            } else {
                // The copy keeps the entered email and sets emailError to the not-found text, so
                // the user stays on this screen and no event is sent.
                viewModel.forgetPasswordFormState =
                    viewModel.forgetPasswordFormState.copy(emailError = viewModel.emailNotFound)
                return
            }
        } else if (value is Result.UnAuthorizedError) {
            // This branch sends no event of its own.
            viewModel.clearAllUserDataAndSignOut()
        } else if (value is Result.CountryBlockedError) {
            viewModel.events.send(
                ScreenEvent.ShowMessageToast(value.message ?: "")
            )
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
        }
    }
}
