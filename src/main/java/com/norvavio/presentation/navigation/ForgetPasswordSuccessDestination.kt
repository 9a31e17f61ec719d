/*
 * Shows the forget password success page for a navigation entry whose arguments carry an email,
 * with a UserViewModel obtained from Koin and the bar callbacks passed through lambdas.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_in.forget_password.ForgetPasswordSuccessPage
import org.koin.androidx.compose.koinViewModel

internal class ForgetPasswordSuccessDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    //FORGET PASSWORD SUCCESS PAGE
    @Composable
    override fun invoke(
        it: NavBackStackEntry
    ) {
        // When the arguments bundle or its email string is missing, nothing renders. The lambdas
        // below are made anew on each recomposition, unlike the remembered wrappers used by the
        // other destinations.
        it.arguments?.getString(
            "email"
        )?.let { email ->
            ForgetPasswordSuccessPage(
                email = email,
                userViewModel = koinViewModel<UserViewModel>(),
                showBottomBar = { showBottomBar(it) },
                setTopBarState = { setTopBarState(it) },
                navController = navController
            ).Render()
        }
    }
}
