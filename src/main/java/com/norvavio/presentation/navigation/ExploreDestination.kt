/*
 * Renders the explore screen for a navigation entry by handing the bottom-bar callback, the
 * top-bar callback and the controller to ExplorePage, which draws itself.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.explore.ExplorePage

internal class ExploreDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // A new ExplorePage is built on each call; the back-stack entry is never read.
        ExplorePage(
            showBottomBar = showBottomBar,
            setTopBarState = setTopBarState,
            navController = navController,
        ).Render()
    }
}
