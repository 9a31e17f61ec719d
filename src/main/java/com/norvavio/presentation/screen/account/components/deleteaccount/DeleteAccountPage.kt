/*
 * Shows the delete-account flow as a navigation page. It gets a UserViewModel from Koin and
 * collects its three view-visibility flows. It also collects the view model's event flow, which is
 * active only while the lifecycle is at least STARTED. It loads the user info once, sets the
 * bottom and top bars, and passes all of this to DeleteAccountView. Events coming back from the
 * view go to the view model if they are form events, and to the navigation controller otherwise.
 */
package com.norvavio.presentation.screen.account.components.deleteaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.account.components.deleteaccount.view.DeleteAccountView
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.utils.getTranslatedState

import org.koin.androidx.compose.koinViewModel

class DeleteAccountPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {

    @Composable
    override fun Render() {
        val userViewModel = koinViewModel<UserViewModel>()
        val context = LocalContext.current
        val formState = userViewModel.deleteAccountFormState
        // The translated state is built only once per composition, and its current value supplies
        // the top bar title.
        val textResource = remember {
            getTranslatedState(context, "delete_account")
        }
        val showEnterDeleteWordViewState =
            userViewModel.showEnterDeleteWordView.collectAsStateWithLifecycle()
        val showEnterPasswordViewState =
            userViewModel.showEnterPasswordView.collectAsStateWithLifecycle()

        val showDeletedSuccessViewState =
            userViewModel.showDeletedSuccessView.collectAsStateWithLifecycle()

        val navactions = userViewModel.events
        val lifecycleOwner = LocalLifecycleOwner.current
        // The flow is wrapped again only when the navactions or lifecycleOwner keys change, and
        // collection pauses below STARTED.
        val events = remember(navactions, lifecycleOwner) {
            userViewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
        }

        // Because the key is Unit, getUserInfo runs once when the page enters composition and is
        // not repeated on recomposition.
        LaunchedEffect(Unit) { userViewModel.getUserInfo() }
        // Both bar callbacks run on every recomposition, not only on the first one.
        showBottomBar(true)
        setTopBarState(TopAppBarState.Navigation(textResource.value))
        DeleteAccountView(
            formState,
            events,
            {},
            { uiEvent ->
                if (uiEvent is DeleteAccountFormEvent) {
                    // Form events are handled through the view model together with the nav
                    // controller, and any other event only navigates.
                    uiEvent.handleEvent(navController, userViewModel)
                } else {
                    uiEvent.navigate(navController)
                }
            },
            showEnterDeleteWordViewState.value,
            showEnterPasswordViewState.value,
            showDeletedSuccessViewState.value,
        )
    }
}
