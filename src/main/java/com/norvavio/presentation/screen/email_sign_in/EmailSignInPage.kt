/*
 * Renders the email sign-in page, hiding the bottom bar and top bar and feeding the user event
 * stream and email check form state into EmailSignInView. The view reports events back through a
 * callback, and each is routed here. Email check events navigate with the user view model. A back
 * event reopens a player if the shared view model holds a media id, and otherwise does a plain
 * back press. Any other event navigates directly.
 */
package com.norvavio.presentation.screen.email_sign_in

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.email_sign_in.view.EmailSignInView
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.utils.navigateWithArgsTo

class EmailSignInPage(
    private val sharedViewModel: SharedViewModel,
    private val userViewModel: UserViewModel,
    val showBottomBar: ((Boolean) -> Unit),
    val setTopBarState: ((TopAppBarState) -> Unit),
    val navController: NavHostController
) :
    UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycle = LocalLifecycleOwner.current

        // The lifecycle-gated flow is remembered so recompositions reuse one wrapper instead of
        // re-creating it. The wrapper only collects while the lifecycle is at least STARTED, so
        // events are not handled while the page is stopped.
        val eventFlow = remember(userViewModel.events, lifecycle) {
            userViewModel.eventsFlow.flowWithLifecycle(
                lifecycle.lifecycle,
                Lifecycle.State.STARTED
            )
        }
        // These calls run on every recomposition, so the bars stay hidden for as long as this page
        // is composed.
        showBottomBar(false)
        setTopBarState(
            TopAppBarState.Hide
        )
        EmailSignInView(eventFlow, userViewModel.emailCheckFormState, {}) {
            when (it) {
                is EmailCheckFormEvent -> it.navigate(navController, userViewModel)

                // Go back to the pending player if one was opened before sign-in, otherwise a plain back press
                is ViewEvents.onBack -> (sharedViewModel.videoId.value)?.let { videoId ->
                    navController.navigateWithArgsTo(
                        if (sharedViewModel.isAudio.value == true)
                            NavigationRoutes.AudioPlayer.screenRout
                        else NavigationRoutes.Player.screenRout,
                        args = bundleOf("PlayerNav" to (PlayerNav(mediaId = videoId, fromSecond = 0))),
                        builder = {
                        popUpTo(NavigationRoutes.CheckEmail.screenRout) {
                            // Inclusive also pops the CheckEmail destination itself, so backing
                            // out of the player skips the sign-in flow.
                            inclusive = true
                        }
                    })
                    // The pending media is cleared after navigating so a later back press falls
                    // through to a normal back instead of reopening the same player.
                    sharedViewModel.videoId.value = null
                    sharedViewModel.isAudio.value = false
                } ?: ViewEvents.onBackPress(context).navigate(navController)
                else -> it.navigate(navController)
            }
        }
    }
}
