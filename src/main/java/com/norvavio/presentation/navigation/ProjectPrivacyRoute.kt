/*
 * Draws the project privacy page for a destination, passing the host's bar callbacks and nav
 * controller straight through.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.termsAndConditions.ProjectPrivacyPage

internal class ProjectPrivacyRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Each lambda's it is its own argument, shadowing the back stack entry.
        ProjectPrivacyPage({ showBottomBar(it) }, { setTopBarState(it) }, navController).Render()
    }
}
