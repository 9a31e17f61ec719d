/*
 * Renders the program screen for a navigation destination, working out which asset to show from
 * the back stack entry's arguments. The asset id comes from an ASSET_ID string, as set by the
 * asset deep-link patterns, and otherwise from a ProgramNav parcelable. The host's callbacks and
 * nav controller pass straight through to ProgramPage.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.screen.internalpage.ProgramPage

class ProgramPageContent(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        val programNav: ProgramNav? = navBackStackEntry.arguments?.getParcelable("ProgramNav")
        // Deep link argument takes precedence over the parcelable navigation object
        val assetId: String? = navBackStackEntry.arguments?.getString("ASSET_ID") ?: programNav?.assetId
        // When neither source is present, ProgramPage receives a null assetId.
        ProgramPage(
            assetId = assetId,
            showBottomBar = { showBottomBar(it) },
            setTopBarState = { setTopBarState(it) },
            navController = navController
        ).Render()
    }
}
