/*
 * Composable destination that plays an episode as audio in PlayerView, taking the id from the
 * route arguments and a start position from a parcelled PlayerNav.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.player.view.PlayerView

class EpisodePlayerDestination(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        val playerNav = navBackStackEntry.arguments?.getParcelable<PlayerNav>("PlayerNav")
        val id = navBackStackEntry.arguments?.getString("EPISODE_ID")
        // EPISODE_ID wins over PlayerNav.mediaId, and with no PlayerNav playback starts at second
        // 0. isLive is not passed, so PlayerView's default applies.
        PlayerView(
            sharedViewModel = sharedViewModel,
            onNavigate = EpisodePlayerEventNavigator(navController),
            id = id ?: playerNav?.mediaId,
            fromSeconds = playerNav?.fromSecond ?: 0,
            isAudio = true
        )
    }
}
