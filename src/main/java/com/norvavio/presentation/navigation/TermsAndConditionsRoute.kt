/*
 * Draws the terms and conditions page for a destination, forwarding the host's bar callbacks and
 * nav controller, then rendering it.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.termsAndConditions.TermsAndConditionsPage

internal class TermsAndConditionsRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The lambdas forward their own argument, letting the page drive the host's bars.
        TermsAndConditionsPage({ showBottomBar(it) }, { setTopBarState(it) }, navController).Render()
    }
}
