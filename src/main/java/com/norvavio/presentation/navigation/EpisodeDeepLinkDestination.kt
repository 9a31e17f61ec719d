/*
 * Composable destination for an episode deep link: it refreshes login status on first entry, reads
 * the EPISODE_ID argument and renders PlayerDeepLinkPage. It passes bar callbacks, the nav
 * controller, the shared view model and false as the last flag, where the channel deep link passes
 * true.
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

class EpisodeDeepLinkDestination(
    private val updateLoginStatus: () -> Unit,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
    private val sharedViewModel: SharedViewModel
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Keyed on the back stack entry, so it runs on first entry, not on every
        // recomposition.
        LaunchedEffect(navBackStackEntry) { updateLoginStatus() }
        val id = navBackStackEntry.arguments?.getString("EPISODE_ID")
        // A plain lambda instead of a setter class; keying remember on showBottomBar keeps one
        // instance until that callback changes.
        val bottomBar = remember(showBottomBar) { { visible: Boolean -> showBottomBar(visible) } }
        val topBar = remember(setTopBarState) { PlayerDeepLinkTopBarSetter(setTopBarState) }
        PlayerDeepLinkPage(
            bottomBar,
            topBar,
            navController,
            sharedViewModel,
            id,
            false
        ).Render()
    }
}
