/*
 * Full-screen page for a lost connection: it hides both app bars through the host's callbacks and
 * offers a reload that navigates to the home route.
 */
package com.norvavio.presentation.screen.network

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage

class NoInternetConnectionPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
	val navController: NavHostController
) : UiPage() {

	@Composable
	override fun Render() {
		// Called directly in the composable body, so it reruns on every recomposition.
		setTopBarState.invoke(TopAppBarState.Hide)
		showBottomBar.invoke(false)
		NoInternetConnectionScreen(
			reload = {
				navController.navigate(NavigationRoutes.Home.screenRout)
			},
			onAppear = {}
		)
	}

}
