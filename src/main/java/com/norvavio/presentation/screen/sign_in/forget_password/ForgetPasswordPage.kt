/*
 * Compose page for the forgot-password form. On each render it hides the bottom bar and top bar,
 * then draws ForgetPasswordView with the shared UserViewModel's form state and a lifecycle-bound
 * event flow. Form events from the view reach the view model through
 * ForgetPasswordFormEvent.navigate, and other events navigate through the NavHostController. Input
 * validation is handed to forgetPasswordValidInputs with the current Context.
 */
package com.norvavio.presentation.screen.sign_in.forget_password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel

class ForgetPasswordPage(
    val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {

    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // The wrapped flow is kept across recompositions and rebuilt only when a key changes.
        // flowWithLifecycle collects upstream only while the page is at least STARTED and cancels
        // that collection when the page drops below STARTED.
        val userEvents = remember(userViewModel.events, lifecycleOwner) {
            userViewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }

        // These calls run during composition, so they repeat on every recomposition, not only
        // once.
        showBottomBar(false)
        setTopBarState(TopAppBarState.Hide)

        ForgetPasswordView(
            formState = userViewModel.forgetPasswordFormState,
            events = userEvents,
            onAppear = {},
            forgetPasswordFormEvent = { evt ->
                if (evt is ForgetPasswordFormEvent) {
                    evt.navigate(navController, userViewModel)
                } else {
                    evt.navigate(navController)
                }
            },
            validInputs = {
                userViewModel.forgetPasswordValidInputs(context)
            }
        )
    }
}
