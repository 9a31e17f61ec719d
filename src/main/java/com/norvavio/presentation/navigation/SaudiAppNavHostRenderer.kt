/*
 * Renders the navigation graph for this variant: Render gets a SharedViewModel from Koin and
 * passes it, with the caller's padding, controller, start route and bar callbacks, to a
 * SaudiAppNavHost, then calls its navHost() to emit the graph.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.SharedViewModel
import org.koin.androidx.compose.koinViewModel

class SaudiAppNavHostRenderer : AppNavHostRenderer() {
    @Composable
    override fun Render(
        padding: PaddingValues,
        navController: NavHostController,
        startDestination: NavigationRoutes,
        updateLoginState: () -> Unit,
        setStartDestination: (NavigationRoutes) -> Unit,
        showBottomBar: (Boolean) -> Unit,
        setTopBarState: (TopAppBarState) -> Unit
    ) {
        // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions
        // reuse the same SharedViewModel.
        val sharedViewModel: SharedViewModel = koinViewModel()
        val navHost = SaudiAppNavHost(
            padding = padding,
            navController = navController,
            startDestination = startDestination,
            sharedViewModel = sharedViewModel,
            setStartDestination = setStartDestination,
            showBottomBar = showBottomBar,
            setTopBarState = setTopBarState,
            updateLoginStatus = updateLoginState
        )
        navHost.navHost()
    }
}
