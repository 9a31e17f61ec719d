/*
 * Renders the email sign-in screen for a navigation destination by building an EmailSignInPage and
 * calling Render on it. The page gets the shared view model, a Koin-resolved UserViewModel, the
 * bar callbacks wrapped in their own classes, and the nav controller. The route receives its
 * dependencies at construction, and each invocation only creates the page and its per-composition
 * pieces.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.email_sign_in.EmailSignInPage
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.more.UserViewModel

import org.koin.androidx.compose.koinViewModel

/**
 * Classes related to EmailSignIn
 */

internal class EmailSignInRoute(
    private val sharedViewModel: SharedViewModel,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (appBar: TopAppBarState) -> Unit,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Resolved through Koin from the current ViewModelStoreOwner, unlike sharedViewModel,
        // which comes from the constructor.
        val userViewModel = koinViewModel<UserViewModel>()
        EmailSignInPage(
            sharedViewModel = sharedViewModel,
            userViewModel = userViewModel,
            showBottomBar = remember(showBottomBar) { EmailSignInBottomBarVisibility(showBottomBar) },
            setTopBarState = remember(setTopBarState) { EmailSignInTopBarStateSetter(setTopBarState) },
            navController = navController
        ).Render()
    }
}
