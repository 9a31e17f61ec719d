/*
 * Composable destination for the splash screen. It obtains a UserViewModel from Koin, wraps the
 * host's bar callbacks in remembered forwarding objects, and renders SplashPage with the nav
 * controller; the entry's arguments are not read.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.splash.SplashPage
import org.koin.androidx.compose.koinViewModel

internal class SplashRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // koinViewModel resolves the instance through Koin and scopes it to the current
        // ViewModelStoreOwner, so recompositions reuse the same instance.
        val userViewModel = koinViewModel<UserViewModel>()

        // A keyed remember rebuilds a wrapper only when the host passes a different lambda.
        val showBottomBarCallback = remember(showBottomBar) { SplashShowBottomBar(showBottomBar) }
        val setTopBarStateCallback = remember(setTopBarState) { SplashSetTopBarState(setTopBarState) }

        SplashPage(
            userViewModel = userViewModel,
            showBottomBar = showBottomBarCallback,
            setTopBarState = setTopBarStateCallback,
            navController = navController
        ).Render()
    }
}
