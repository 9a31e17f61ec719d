/*
 * Renders the page shown after sign-up for a given email. Resend and back-to-sign-in taps are
 * forwarded to the view model with that email. The resent flag comes back as Compose state, and
 * events from the view navigate through the controller.
 */
package com.norvavio.presentation.screen.sign_up

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_up.view.SignUpSuccessView

class SignUpSuccessPage(
    val email: String,
    private val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,

    ) : UiPage() {
    @Composable
    override fun Render() {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Events reach the view only while the lifecycle is STARTED or above, and the wrapped flow
        // is kept across recompositions until its keys change.
        val eventsFlowLifecycleAware = remember(userViewModel.events, lifecycleOwner) {
            userViewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
        }

        // Passed on as isVerificationEmailResent, so the view redraws when the view model reports
        // a resend.
        val resendVerificationEmail by userViewModel.isVerificationEmailResent.collectAsStateWithLifecycle()

        // Both view-model callbacks use this page's constructor email, not the sign-up form state.
        SignUpSuccessView(
            email = email,
            events = eventsFlowLifecycleAware,
            resendVerificationEmail = {
                userViewModel.resendVerificationEmail(email)
            },
            popUpToSignInScreen = {
                userViewModel.popUpToSignInScreen(email)
            },
            signUpSuccessEvent = {
                it.navigate(navController)
            },
            isVerificationEmailResent = resendVerificationEmail,
        )
    }
}
