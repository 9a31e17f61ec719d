/*
 * Renders the More screen for a navigation destination by building a MorePage and rendering it.
 * The page gets Koin-resolved PackagesViewModel and UserViewModel instances, the bar callbacks
 * wrapped in More-specific classes, and the nav controller. Unlike the sign-in routes, it takes no
 * shared view model.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.MorePage
import com.norvavio.presentation.screen.more.PackagesViewModel
import com.norvavio.presentation.screen.more.UserViewModel

import org.koin.androidx.compose.koinViewModel

internal class MoreRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (appBar: TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // remember is keyed on each callback, so a wrapper is rebuilt only when a different
        // callback instance arrives.
        MorePage(
            packagesViewModel = koinViewModel<PackagesViewModel>(),
            userViewModel = koinViewModel<UserViewModel>(),
            showBottomBar = remember(showBottomBar) { MoreBottomBarVisibility(showBottomBar) },
            setTopBarState = remember(setTopBarState) { MoreTopBarStateSetter(setTopBarState) },
            navController = navController
        ).Render()
    }
}
