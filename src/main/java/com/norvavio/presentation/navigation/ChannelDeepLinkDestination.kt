/*
 * Composable destination for a live-channel deep link: it refreshes login status on first entry,
 * reads the Channel_ID argument and hands it to PlayerDeepLinkPage. It also passes wrapped bar
 * callbacks, the nav controller, the shared view model and true as the last flag.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.live.PlayerDeepLinkPage
import com.norvavio.presentation.screen.more.SharedViewModel

class ChannelDeepLinkDestination(
    private val updateLoginStatus: () -> Unit,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
    private val sharedViewModel: SharedViewModel
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Keyed on the back stack entry, so it runs on first entry, not on every recomposition.
        LaunchedEffect(navBackStackEntry) { updateLoginStatus() }
        // Null when the link carried no Channel_ID; the null id is still passed on to
        // PlayerDeepLinkPage.
        val id = navBackStackEntry.arguments?.getString("Channel_ID")
        // Keying remember on the callback keeps one wrapper across recompositions until a
        // different showBottomBar arrives.
        val bottomBar = remember(showBottomBar) { PlayerBottomBarSetter(showBottomBar) }
        val topBar = remember(setTopBarState) { PlayerTopBarSetter(setTopBarState) }
        PlayerDeepLinkPage(
            bottomBar,
            topBar,
            navController,
            sharedViewModel,
            id,
            true
        ).Render()
    }
}
