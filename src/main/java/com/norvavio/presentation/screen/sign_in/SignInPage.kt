/*
 * Draws the sign-in screen. It puts the given email into the shared UserViewModel's form, hides
 * the bottom and top bars, and shows SignInView. SignInView gets the view model's form state, a
 * lifecycle-bound event flow, an input check and a callback that routes form events.
 */
package com.norvavio.presentation.screen.sign_in

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_in.view.SignInView

class SignInPage(

    val email: String,

    private val sharedViewModel: SharedViewModel,
    private val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController

) : UiPage() {

    @Composable
    override fun Render() {

        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current

        // Read only as a remember key, so a new events object rebuilds the flow below.
        val events = userViewModel.events

        // Keyed on events and owner so the wrapped flow is built once per pair, not on every
        // recomposition; collection pauses while the lifecycle is below STARTED.
        val flow = remember(events, owner) {
            userViewModel.eventsFlow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
        }

        // Runs only when this page's email changes, so edits made to the form are kept.
        remember(email) {
            userViewModel.signInForm = userViewModel.signInForm.copy(email = email)
        }

        // Runs on every recomposition, keeping both bars hidden while this page is shown.
        showBottomBar(false)
        setTopBarState(TopAppBarState.Hide)

        // The callback sends SignInFormEvent values through the view model; any other ViewEvents
        // use their own navigate with navController.
        SignInView(
            sharedViewModel = sharedViewModel,
            navController = navController,
            formState = userViewModel.signInForm,
            events = flow,
            onAppear = {},
            validInputs = { userViewModel.signInValidInputs(context) },
            signInFormEvent = { events ->
                when(events){
                    is SignInFormEvent -> events.navigate(navController, userViewModel)
                    else -> events.navigate(navController)
                }
            }
        )

    }

}
