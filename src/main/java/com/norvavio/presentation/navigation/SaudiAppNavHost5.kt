package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.home.HomePage

internal class SaudiAppNavHost5(
    private val updateLoginStatus: () -> Unit,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    //HOME PAGE
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Called directly in the composable body, so it runs on every recomposition of this
        // destination and must tolerate repeated calls.
        updateLoginStatus()
        HomePage(
            showBottomBar = { showBottomBar(it) },
            setTopBarState = { setTopBarState(it) },
            navController = navController
        ).Render()
    }
}
