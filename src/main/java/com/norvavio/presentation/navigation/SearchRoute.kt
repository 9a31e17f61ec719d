/*
 * Draws the search page for a destination, wrapping the host's bottom-bar and top-bar setters and
 * passing the nav controller unchanged.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.search.SearchPage

internal class SearchRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Inside the wrappers, it names the lambda argument, not the back stack entry.
        SearchPage(
            { showBottomBar(it) },
            { setTopBarState(it) },
            navController).Render()
    }
}
