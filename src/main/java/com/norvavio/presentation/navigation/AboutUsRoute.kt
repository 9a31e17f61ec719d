/*
 * Draws the about page for a navigation destination, handing it the host's bar callbacks and nav
 * controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.aboutUs.AboutUsPage

internal class AboutUsRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Inside each lambda, it is the lambda's own argument, not the back stack entry.
        AboutUsPage({ showBottomBar(it) }, { setTopBarState(it) }, navController).Render()
    }
}
