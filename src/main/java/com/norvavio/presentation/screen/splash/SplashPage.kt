/*
 * Hides both app bars, starts loading user data and player config, and navigates when SplashView
 * finishes. The login flag starts false and is read when the callback fires, so if loading has not
 * finished by then the user goes to Welcome rather than Home.
 */
package com.norvavio.presentation.screen.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel

class SplashPage(
    val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
):UiPage(){
    @Composable
    override fun Render() {
        val isLoggedIn by userViewModel.isUserLogin.collectAsStateWithLifecycle(initialValue = false)
        // Keyed on Unit, so loading runs once when the page enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            userViewModel.getUserData()
            userViewModel.initPlayerConfig()
        }

        showBottomBar(false)
        setTopBarState(TopAppBarState.Hide)
        SplashView {
            // The inclusive popUpTo drops Splash from the back stack, so Back cannot return here.
            navController.navigate(
                if (isLoggedIn) NavigationRoutes.Home.screenRout
                else NavigationRoutes.Welcome.screenRout
            ) { popUpTo(NavigationRoutes.Splash.screenRout) { inclusive = true } }
        }
    }
}
