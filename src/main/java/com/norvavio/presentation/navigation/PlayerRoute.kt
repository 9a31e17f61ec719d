/*
 * Opens the player for a destination, merging deep-link and PlayerNav arguments into a media id
 * and start second.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.player.view.PlayerView

internal class PlayerRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Both reads tolerate a missing bundle or key: EPISODE_ID 42 with PlayerNav mediaId 7
        // gives 42, and with neither present the id is null and the start second is 0.
        val playerNav = it.arguments?.getParcelable<PlayerNav>("PlayerNav")
        val episodeId = it.arguments?.getString("EPISODE_ID")
        // An episode id from a deep link takes precedence over the one in PlayerNav.
        PlayerView(
            sharedViewModel,
            PlayerEventNavigator(navController)::invoke,
            episodeId ?: playerNav?.mediaId,
            playerNav?.fromSecond ?: 0
        )
    }
}
