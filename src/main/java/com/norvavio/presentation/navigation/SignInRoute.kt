/*
 * Renders the sign-in screen for a navigation destination. It reads the email argument from the
 * back stack entry and builds a SignInPage with it, along with the shared view model, a
 * Koin-resolved UserViewModel, the wrapped bar callbacks, and the nav controller. It then renders
 * that page.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_in.SignInPage

import org.koin.androidx.compose.koinViewModel

/**
 * Classes related to SignIn
 */

internal class SignInRoute(
    private val sharedViewModel: SharedViewModel,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (appBar: TopAppBarState) -> Unit,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // When arguments is null or holds no string under "email", the let block is skipped. The
        // destination then composes nothing, and the UserViewModel lookup does not happen either.
        navBackStackEntry.arguments?.getString("email")?.let { email ->
            val userViewModel = koinViewModel<UserViewModel>()
            SignInPage(
                email = email,
                sharedViewModel = sharedViewModel,
                userViewModel = userViewModel,
                showBottomBar = remember(showBottomBar) { SignInBottomBarVisibility(showBottomBar) },
                setTopBarState = remember(setTopBarState) { SignInTopBarStateSetter(setTopBarState) },
                navController = navController
            ).Render()
        }
    }
}
