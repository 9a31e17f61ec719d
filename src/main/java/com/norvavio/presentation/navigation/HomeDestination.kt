/*
 * Renders the home screen as a navigation destination body, passing the bottom-bar and top-bar
 * callbacks into HomePage. Before rendering, it starts an effect keyed on the back stack entry
 * that refreshes the login status.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.home.HomePage

internal class HomeDestination(
    private val updateLoginStatus: () -> Unit,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    //HOME PAGE
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Keyed on the back stack entry, so it runs on first entry, not on every recomposition.
        LaunchedEffect(it) { updateLoginStatus() }
        // These adapter lambdas are not remembered, so HomePage gets new callback instances on
        // every recomposition.
        HomePage(
            showBottomBar = { showBottomBar(it) },
            setTopBarState = { setTopBarState(it) },
            navController = navController
        ).Render()
    }
}
