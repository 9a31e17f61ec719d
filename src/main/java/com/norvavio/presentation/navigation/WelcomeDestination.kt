/*
 * Renders the welcome screen: on each composition it first reports Home as the start destination
 * through the supplied callback, then builds WelcomePage with a Koin-provided UserViewModel.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.welcome.WelcomePage
import org.koin.androidx.compose.koinViewModel

internal class WelcomeDestination(
    private val setStartDestination: (NavigationRoutes) -> Unit,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // This call is not wrapped in an effect, so it runs on every recomposition; the callback
        // receives Home repeatedly.
        setStartDestination(NavigationRoutes.Home)
        // The entry argument is unused; the view model comes from the ambient ViewModelStoreOwner.
        val userViewModel: UserViewModel = koinViewModel()
        WelcomePage(
            showBottomBar = showBottomBar,
            userViewModel = userViewModel,
            setTopBarState = setTopBarState,
            navController = navController,
        ).Render()
    }
}
