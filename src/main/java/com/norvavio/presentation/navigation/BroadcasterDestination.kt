/*
 * Shows the broadcaster page for a navigation entry by reading the BroadcasterNav parcel from the
 * entry's arguments. When the parcel carries an id, it renders the page with top and bottom bar
 * wrappers remembered per callback.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.screen.broadcaster.BroadcasterPage

internal class BroadcasterDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle, or no parcel under the BroadcasterNav key, gives null here,
        // so nothing is drawn.
        val broadcasterNav = navBackStackEntry.arguments?.getParcelable<BroadcasterNav>("BroadcasterNav")
        val id = broadcasterNav?.id
        // The page is only shown when the arguments carry a broadcaster id
        if (broadcasterNav != null && id != null) {
            // channelId is passed on as it is, with no null check of its own.
            BroadcasterPage(
                id = id,
                channelId = broadcasterNav.channelId,
                showBottomBar = remember(showBottomBar) { BroadcasterBottomBarSetter(showBottomBar) },
                setTopBarState = remember(setTopBarState) { BroadcasterTopBarSetter(setTopBarState) },
                navController = navController
            ).Render()
        }
    }
}
