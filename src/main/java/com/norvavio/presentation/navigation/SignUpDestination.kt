/*
 * Renders the sign-up screen for a back-stack entry by reading its email argument and pairing it
 * with a Koin-provided UserViewModel, the bar callbacks and the controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_up.SignUpPage
import org.koin.androidx.compose.koinViewModel

internal class SignUpDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val email =
            entry.arguments
                ?.getString("email")
        // If the email argument is missing, nothing is drawn and no view model is requested.
        if (email != null) {
            // koinViewModel keeps the instance in the current ViewModelStoreOwner, so it is reused
            // across recompositions rather than recreated.
            val userViewModel: UserViewModel = koinViewModel()
            SignUpPage(
                email = email,
                userViewModel = userViewModel,
                showBottomBar = showBottomBar,
                setTopBarState = setTopBarState,
                navController = navController,
            ).Render()
        }
    }
}
