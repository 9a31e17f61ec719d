/*
 * Renders the account page as a navigation destination, giving it the bottom bar, top bar and
 * login status callbacks wrapped in small function classes kept across recompositions.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.account.components.updateaccount.AccountPage

internal class AccountDestination(
	private val showBottomBar: (Boolean) -> Unit,
	private val setTopBarState: (TopAppBarState) -> Unit,
	private val updateLoginStatus: () -> Unit,
	private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(it: NavBackStackEntry) {
		// Wrappers are recreated only when the underlying callbacks change
		val onShowBottomBar = remember(showBottomBar) { AccountBottomBarSetter(showBottomBar) }
		val onSetTopBarState = remember(setTopBarState) { AccountTopBarSetter(setTopBarState) }
		val onUpdateLoginStatus = remember(updateLoginStatus) { AccountLoginStatusUpdater(updateLoginStatus) }
		// The back stack entry is not read; the page takes the remembered wrappers and the nav
		// controller in its constructor's order, and Render draws it.
		AccountPage(onShowBottomBar, onSetTopBarState, onUpdateLoginStatus, navController).Render()
	}
}
