package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.notification.NotificationViewPage

/**
 * The notifications destination. The sharedViewModel is handed in from outside, so the page uses
 * the caller's instance rather than creating one.
 */
internal class NotificationsDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
    private val sharedViewModel: SharedViewModel
) {
    @Composable
    operator fun invoke(
        it: NavBackStackEntry
    ) {
        // Each remember is keyed on its own callback. The wrapper is rebuilt only when that
        // callback changes, not on every recomposition.
        NotificationViewPage(
            showBottomBar = remember(showBottomBar) { NotificationsBottomBarSetter(showBottomBar) },
            setTopBarState = remember(setTopBarState) { NotificationsTopBarSetter(setTopBarState) },
            nav = navController,
            sharedViewModel = sharedViewModel
        ).Render()
    }
}
