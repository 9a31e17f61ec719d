/*
 * Renders the podcast page for a back stack entry. It turns the entry's isFromInternal string
 * argument into a boolean and passes it to PodcastPage, together with remembered wrappers of the
 * two bar callbacks and the nav controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.podcast.PodcastPage

class PodcastDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // A missing bundle or key falls back to the string "false".
        val fromInternal = navBackStackEntry.arguments?.getString("isFromInternal") ?: "false"
        // Wrappers are kept across recompositions until the callbacks change
        val onShowBottomBar = remember(showBottomBar) { { visible: Boolean -> showBottomBar(visible) } }
        val onSetTopBarState = remember(setTopBarState) { { state: TopAppBarState -> setTopBarState(state) } }
        // toBooleanStrictOrNull accepts only the exact strings "true" and "false", so a value such
        // as "TRUE" or "1" gives null and then false.
        PodcastPage(
            onShowBottomBar,
            onSetTopBarState,
            navController,
            fromInternal.toBooleanStrictOrNull() ?: false
        ).Render()
    }
}
