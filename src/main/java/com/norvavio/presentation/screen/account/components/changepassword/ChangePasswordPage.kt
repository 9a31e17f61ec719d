/*
 * Shows the change-password screen as a UiPage. It gets the UserViewModel through Koin and
 * collects its dialog flag and error message as lifecycle-aware state. It passes those, the form
 * state and an event flow gated by the lifecycle to ChangePasswordView. User actions come back
 * through one callback that either goes to the view model or navigates.
 */
package com.norvavio.presentation.screen.account.components.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.account.components.changepassword.view.ChangePasswordView
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.utils.getTranslatedState

import org.koin.androidx.compose.koinViewModel

class ChangePasswordPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {

    @Composable
    override fun Render() {
        val userViewModel: UserViewModel = koinViewModel()
        val context = LocalContext.current
        val changePasswordFormState = userViewModel.changePasswordFormState
        val lifecycleOwner = LocalLifecycleOwner.current
        val events = userViewModel.events

        /* Events are only collected while the screen is at least started */
        val eventsFlow = remember(events, lifecycleOwner) {
            // remember reuses one wrapped flow across recompositions and builds a new one only
            // when events or the lifecycle owner changes.
            userViewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }
        val showPasswordSuccessfullyChangedDialog by userViewModel.showPasswordSuccessfullyChangedDialog.collectAsStateWithLifecycle()
        // With no keys, remember builds the translated title state once and keeps it across
        // recompositions.
        val title by remember { getTranslatedState(context, "change_password") }
        val errorMessage by userViewModel.errorMessage.collectAsStateWithLifecycle()

        /* side effect */
        showBottomBar(true)
        // These calls run straight from composition, so they repeat on every recomposition.
        setTopBarState(TopAppBarState.Navigation(title))

        ChangePasswordView(
            changePasswordFormState,
            eventsFlow,
            {},
            { event: ViewEvents ->
                when (event) {
                    is ChangePasswordFormEvent -> {
                        // Form events are handled by the view model.
                        userViewModel.onEvent(event)
                    }
                    else -> {
                        // Any other ViewEvents navigates itself with navController.
                        event.navigate(navController)
                    }
                }
            },
            showPasswordSuccessfullyChangedDialog,
            errorMessage,
        )
    }
}
