/*
 * Renders the program schedule page for a back stack entry: it takes the program id from a
 * parcelable ProgramScheduleNav argument and passes it to ProgramSchedulePage before rendering it,
 * together with remembered wrappers of the two bar callbacks and the nav controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.ProgramScheduleNav
import com.norvavio.presentation.screen.programschedule.ProgramSchedulePage

class ProgramScheduleDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        val argument =
            navBackStackEntry.arguments?.getParcelable<ProgramScheduleNav>("ProgramScheduleNav")
        // This is null when the entry has no arguments or nothing is stored under the
        // ProgramScheduleNav key, and the page receives that null unchanged.
        val programId = argument?.programId
        // Wrappers are kept across recompositions until the callbacks change
        val onShowBottomBar = remember(showBottomBar) { { visible: Boolean -> showBottomBar(visible) } }
        val onSetTopBarState = remember(setTopBarState) { { state: TopAppBarState -> setTopBarState(state) } }
        ProgramSchedulePage(
            onShowBottomBar,
            onSetTopBarState,
            navController,
            programId
        ).Render()
    }
}
