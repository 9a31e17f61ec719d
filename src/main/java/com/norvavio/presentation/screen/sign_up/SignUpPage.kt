/*
 * Renders the sign-up form page. It hides the bottom and top bars, seeds the view model's form
 * state with this page's email, and hands SignUpView the view model's events, form state,
 * confirmation flag and error message. Events the view emits are turned into navigation through
 * the controller.
 */
package com.norvavio.presentation.screen.sign_up

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_up.view.SignUpView

class SignUpPage(
    val email: String,
    private val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Events only pass through while the lifecycle is at least STARTED, and remember keeps one
        // wrapped flow until its keys change, so recomposition does not rebuild it.
        val eventsFlowLifecycleAware = remember(userViewModel.events, lifecycleOwner) {
            userViewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
        }
        // Runs only when this page's email changes, so edits made to the form are kept.
        remember(email) {
            userViewModel.signUpFormState = userViewModel.signUpFormState.copy(
                email = email,
            )
        }

        // Both are read as Compose state, so a new value recomposes this page, and collection
        // pauses below STARTED.
        val showConfirmationRequired by userViewModel.showConfirmationRequired.collectAsStateWithLifecycle()
        val errorMessage by userViewModel.errorMessage.collectAsStateWithLifecycle()
        // These calls run on every recomposition, not only the first, so the bars stay hidden
        // whenever this page redraws.
        showBottomBar(false)
        setTopBarState(TopAppBarState.Hide)
        SignUpView(
            events = eventsFlowLifecycleAware,
            formState = userViewModel.signUpFormState,
            onAppear = { },
            validInputs = { userViewModel.signUpValidInputs(context) },
            showConfirmationRequired = showConfirmationRequired,
            signUpFormEvent = {
                when (it) {
                    is SignUpFormEvent -> {
                        // Only SignUpFormEvent is given the view model to navigate; every other
                        // event navigates with the controller alone.
                        it.navigate(navController, userViewModel)
                    }
                    else -> {
                        it.navigate(navController)
                    }
                }
            },
            errorMessage = errorMessage,
        )
    }
}
