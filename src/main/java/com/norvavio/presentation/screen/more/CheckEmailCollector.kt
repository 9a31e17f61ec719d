package com.norvavio.presentation.screen.more

import android.content.Context

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.CheckIfUserExistUseCase
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * `CheckEmailCollector` This class is responsible for collecting the result of the email check
 * It takes the [CheckIfUserExistUseCase.Response] result and updates the UI with the result of the email check.
 * It navigates to the sign in screen when the response `set` is 0, otherwise to the sign up screen.
 *
 * @property viewModel The [UserViewModel] instance used to update the UI with the result of the email check.
 * @property context The [Context] used to get the translation of the error messages.
 * @see [Result] The sealed class used to represent the state of the operation.
 * @see [FlowCollector] The interface used to collect the result of the operation.
 */
class CheckEmailCollector(private val viewModel: UserViewModel, private val context: Context) :
    FlowCollector<Result<CheckIfUserExistUseCase.Response>> {
    override suspend fun emit(value: Result<CheckIfUserExistUseCase.Response>) {
        when (value) {
            is Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(true))
            }

            is Result.Success -> {
                // The loader is hidden once, before either navigation branch runs.
                viewModel.events.send(ScreenEvent.Load(false))
                // A set value of 0 routes to sign in; every other value routes to sign up.
                when (value.data.data.set) {
                    0 -> {
                        // The entered email is appended straight onto the route string, with no
                        // separator or encoding added here.
                        viewModel.events.send(
                            ScreenEvent.NavigateTo(NavigationRoutes.SignIn.screenRout + viewModel.emailCheckFormState.email)
                        )
                    }

                    else -> {
                        viewModel.events.send(
                            ScreenEvent.NavigateTo(NavigationRoutes.SignUp.screenRout + viewModel.emailCheckFormState.email)
                        )
                    }
                }

            }

            is Result.Error -> {
                // A null error key is passed to the translation lookup as an empty string.
                viewModel.events.send(ScreenEvent.Load(false))
                // Translate first so the form state is read after the lookup finishes
                val translation = viewModel.getTranslationByKey(context, value.errorKey.orEmpty(), 0)
                // copy keeps the entered email and other fields and replaces only the general
                // error.
                viewModel.emailCheckFormState = viewModel.emailCheckFormState.copy(
                    generalError = translation
                )

            }

            is Result.UnAuthorizedError -> {
                // The loader is hidden before the user data is cleared and the user is signed out.
                viewModel.events.send(ScreenEvent.Load(false))
                viewModel.clearAllUserDataAndSignOut()
            }

            is Result.NotFound -> {

                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.Load(false))
                // Handled like Result.Error: the translated key becomes the form's general error.
                val translation = viewModel.getTranslationByKey(context, value.errorKey.orEmpty(), 0)
                viewModel.emailCheckFormState = viewModel.emailCheckFormState.copy(
                    generalError = translation
                )

            }
        }
    }
}
