/*
 * Composable destination that plays a live channel in PlayerView, taking the id from the route
 * arguments and sending player navigation events to the nav controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.player.view.PlayerView

class ChannelPlayerDestination(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        val playerNav = navBackStackEntry.arguments?.getParcelable<PlayerNav>("PlayerNav")
        val id = navBackStackEntry.arguments?.getString("Channel_ID")
        // The Channel_ID argument wins and PlayerNav.mediaId is the fallback, so the id is null
        // only when both are missing.
        PlayerView(
            sharedViewModel = sharedViewModel,
            onNavigate = ChannelPlayerEventNavigator(navController),
            id = id ?: playerNav?.mediaId,
            isLive = true
        )
    }
}
