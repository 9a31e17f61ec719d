/*
 * Compose page that shows ForgetPasswordSuccessView for the email it was built with. It collects
 * the view model's login flag and a STARTED-bound event flow. Screen events navigate through the
 * NavHostController, and the two action callbacks pass their arguments straight to UserViewModel.
 */
package com.norvavio.presentation.screen.sign_in.forget_password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel

class ForgetPasswordSuccessPage(
    val email: String,
    private val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {

    @Composable
    override fun Render() {
        // Reads false until the flow first emits and stops collecting when the lifecycle is below
        // STARTED.
        val isUserLogin = userViewModel.isUserLogin.collectAsStateWithLifecycle(false)
        val lifecycleOwner = LocalLifecycleOwner.current
        // Uses the same remembered, STARTED-bound wrapping as the form page, so it is recreated
        // only when the events or the lifecycle owner change.
        val userEvents =
            remember(userViewModel.events, lifecycleOwner) {
                userViewModel.eventsFlow.flowWithLifecycle(
                    lifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                )
            }

        ForgetPasswordSuccessView(
            email = email,
            isUserLoggedIn = isUserLogin.value,
            events = userEvents,
            forgetPasswordSuccessFormEvent = { event ->
                event.navigate(navController)
            },
            forgetPassword = { flag ->
                userViewModel.ForgetPasswordSuccessForgetPassword(flag)
            },
            popUpToSignInScreen = { move ->
                userViewModel.popUpToSignInScreen(move)
            }
        )
    }
}
