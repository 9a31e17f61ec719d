/*
 * Composable destination that shows PlayerView for a channel taken only from a parcelled
 * PlayerNav, with events routed through MediaPlayerEventNavigator.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.player.view.PlayerView

class MediaPlayerDestination(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // No Channel_ID or EPISODE_ID argument is read here, unlike the channel and episode
        // destinations, so a missing PlayerNav leaves the id null.
        val playerNav = navBackStackEntry.arguments?.getParcelable<PlayerNav>("PlayerNav")
        // The live audio player: the channel from PlayerNav, played as audio.
        PlayerView(
            sharedViewModel = sharedViewModel,
            onNavigate = MediaPlayerEventNavigator(navController),
            id = playerNav?.mediaId,
            isLive = true,
            isAudio = true
        )
    }
}
