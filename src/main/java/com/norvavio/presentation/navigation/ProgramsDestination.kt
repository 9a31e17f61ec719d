/*
 * Renders the programs screen for a navigation entry by passing the bar callbacks and controller
 * to ProgramsPage, which draws itself.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.programs.ProgramsPage

internal class ProgramsDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // A new ProgramsPage is built on each call; the back-stack entry is never read.
        ProgramsPage(
            showBottomBar = showBottomBar,
            setTopBarState = setTopBarState,
            navController = navController,
        ).Render()
    }
}
