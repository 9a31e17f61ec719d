/*
 * Composable destination that opens a live PlayerView without passing any id, routing player
 * navigation events through EmptyPlayerEventNavigator.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.player.view.PlayerView

class EmptyPlayerDestination(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Only sharedViewModel, isLive and onNavigate are given; every other PlayerView parameter
        // keeps its default.
        PlayerView(
            sharedViewModel = sharedViewModel,
            isLive = true,
            onNavigate = EmptyPlayerEventNavigator(navController),
        )
    }
}
