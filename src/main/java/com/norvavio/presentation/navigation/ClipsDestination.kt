/*
 * Renders the clips list page for a back stack entry without reading the entry's arguments. Only
 * remembered wrappers of the bottom-bar and top-bar callbacks and the nav controller reach
 * ClipsPage, whose Render is called on each composition.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.clips.ClipsPage

class ClipsDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Wrappers are kept across recompositions until the callbacks change
        val onShowBottomBar = remember(showBottomBar) { { visible: Boolean -> showBottomBar(visible) } }
        val onSetTopBarState = remember(setTopBarState) { { state: TopAppBarState -> setTopBarState(state) } }
        ClipsPage(onShowBottomBar, onSetTopBarState, navController).Render()
    }
}
