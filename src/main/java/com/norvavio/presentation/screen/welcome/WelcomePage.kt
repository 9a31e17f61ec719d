/*
 * Shows the welcome screen as a UiPage. It hides the host's bottom bar and top bar, then gives
 * WelcomeView the user view model's events, a skip action to the Home route and a second action to
 * the CheckEmail route.
 */
package com.norvavio.presentation.screen.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel

class WelcomePage(
    val showBottomBar: (Boolean) -> Unit,
    private val userViewModel: UserViewModel,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {
    @Composable
    override fun Render() {
        showBottomBar(false)
        setTopBarState(TopAppBarState.Hide)

        val lifecycleOwner = LocalLifecycleOwner.current


        // The wrapped flow is remembered against these keys, so recomposition reuses it. It emits
        // only while the lifecycle is at least STARTED.
        val lifecycleAwareEventFlow = remember(userViewModel.events, lifecycleOwner) {
            userViewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }

        WelcomeView(onSkip = {
            navController.navigate(NavigationRoutes.Home.screenRout)
        }, {
            navController.navigate(NavigationRoutes.CheckEmail.screenRout)

        }, lifecycleAwareEventFlow)

    }
}
