/*
 * Renders the forgot-password screen for a navigation destination and never reads the back stack
 * entry's arguments. It gets a UserViewModel through Koin and passes the host's bar callbacks and
 * nav controller unchanged to ForgetPasswordPage.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_in.forget_password.ForgetPasswordPage

import org.koin.androidx.compose.koinViewModel

class ForgetPasswordPageContent(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // koinViewModel ties the instance to the composition's current ViewModelStoreOwner, so
        // recompositions reuse the same view model.
        ForgetPasswordPage(
            userViewModel = koinViewModel<UserViewModel>(),
            showBottomBar = { showBottomBar(it) },
            setTopBarState = { setTopBarState(it) },
            navController = navController
        ).Render()
    }
}
