package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.network.NoInternetConnectionPage

internal class NoInternetConnectionDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    //EMPTY STATE / NO INTERNET CONNECTION
    @Composable
    override fun invoke(
        it: NavBackStackEntry
    ) {
        // The page gets a fresh view of each callback; inside those lambdas, it is the callback's
        // argument, not the back-stack entry, which goes unused.
        NoInternetConnectionPage(
            showBottomBar = { showBottomBar(it) },
            setTopBarState = { setTopBarState(it) },
            navController = navController
        ).Render()
    }
}
