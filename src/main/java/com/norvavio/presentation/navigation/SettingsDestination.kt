package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.settings.SettingsPage

/**
 * Settings destination body; the back stack entry is never read, so no route arguments reach
 * SettingsPage.
 */
internal class SettingsDestination(
	private val showBottomBar: (Boolean) -> Unit,
	private val setTopBarState: (TopAppBarState) -> Unit,
	private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(it: NavBackStackEntry) {
		// Wrappers are recreated only when the underlying callbacks change
		val onShowBottomBar = remember(showBottomBar) { SettingsBottomBarSetter(showBottomBar) }
		val onSetTopBarState = remember(setTopBarState) { SettingsTopBarSetter(setTopBarState) }
		// SettingsPage is rebuilt on each recomposition; only the two wrappers survive.
		SettingsPage(onShowBottomBar, onSetTopBarState, navController).Render()
	}
}
