/*
 * Composable entry point that passes the padding, controller, start route and UI callbacks to a
 * newly built AppNavHost and draws its graph; Render is open so a subclass can override it.
 */
package com.norvavio.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState

open class AppNavHostRenderer(){
    @Composable
    open fun Render(padding: PaddingValues, navController: NavHostController, startDestination: NavigationRoutes,
               updateLoginState: () -> Unit,
               setStartDestination: (NavigationRoutes) -> Unit,
               showBottomBar: (show: Boolean) -> Unit,
               setTopBarState: (TopAppBarState) -> Unit,

    ) {
        // Render builds a new AppNavHost each time it runs, so the route map is built again on
        // every recomposition; updateLoginState is passed on as updateLoginStatus.
        AppNavHost(
            padding = padding,
            navController = navController,
            startDestination = startDestination,
            setStartDestination = setStartDestination,
            showBottomBar = showBottomBar,
            setTopBarState = setTopBarState,
            updateLoginStatus = updateLoginState
        ).navHost()
    }
}
