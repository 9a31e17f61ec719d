package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.sign_up.SignUpSuccessPage
import org.koin.androidx.compose.koinViewModel

internal class SignUpSuccessDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    //SIGN_UP SUCCESS PAGE
    @Composable
    override fun invoke(
        it: NavBackStackEntry
    ) {
        // Shows nothing unless the entry's arguments carry an "email" string. A missing bundle or
        // key leaves the screen blank. The Koin view model is resolved on each call.
        it.arguments?.getString(
            "email"
        )?.let { email ->
            SignUpSuccessPage(
                email = email,
                userViewModel = koinViewModel<UserViewModel>(),
                showBottomBar = { showBottomBar(it) },
                setTopBarState = { setTopBarState(it) },
                navController = navController
            ).Render()
        }
    }
}
