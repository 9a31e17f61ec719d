/*
 * Renders the delete account page as a navigation destination, giving it bottom bar and top bar
 * callbacks wrapped in function classes kept across recompositions, plus the nav controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.account.components.deleteaccount.DeleteAccountPage

internal class DeleteAccountDestination(
	private val showBottomBar: (Boolean) -> Unit,
	private val setTopBarState: (TopAppBarState) -> Unit,
	private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(it: NavBackStackEntry) {
		// Wrappers are recreated only when the underlying callbacks change
		val onShowBottomBar = remember(showBottomBar) { DeleteAccountBottomBarSetter(showBottomBar) }
		val onSetTopBarState = remember(setTopBarState) { DeleteAccountTopBarSetter(setTopBarState) }
		// The entry's arguments are not read; the page is built from the two remembered wrappers
		// and the nav controller, then drawn by Render.
		DeleteAccountPage(onShowBottomBar, onSetTopBarState, navController).Render()
	}
}
