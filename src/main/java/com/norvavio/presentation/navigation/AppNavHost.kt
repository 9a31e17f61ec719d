/*
 * Builds a Compose navigation graph from a route-keyed map of NavigationEntry values and exposes
 * it as a composable lambda. When navHost runs, it reads the composables map and registers one
 * destination per entry in the map's order, taking arguments, deep links and content from that
 * entry. Subclasses can fill the protected map or replace the open lambda.
 */
package com.norvavio.presentation.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.compose.foundation.layout.PaddingValues

import com.norvavio.presentation.entity.TopAppBarState

import java.util.LinkedHashMap

open class AppNavHost(
    padding: PaddingValues,
    navController: NavHostController, startDestination: NavigationRoutes,
    setStartDestination: (NavigationRoutes) -> Unit,
    showBottomBar: (show: Boolean) -> Unit,
    setTopBarState: (TopAppBarState) -> Unit,
    updateLoginStatus: () -> Unit,
) {
    /**
     * Insertion-ordered, so destinations register in the order they were added, and putting an
     * existing route replaces its entry; it starts empty here.
     */
    protected var composables : MutableMap<String, NavigationEntry> = LinkedHashMap()

    open var navHost: @Composable () -> Unit = @Composable {
        // Starts at the screenRout of startDestination, pads content by the given insets and sets
        // all four enter, exit and pop transitions to none, so screens switch without animation.
        NavHost(
            navController = navController,
            modifier = Modifier.padding(padding),
            startDestination = startDestination.screenRout,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
            builder = {
                composables.forEach { (route, entry) ->
                    composable(route,
                        arguments = entry.arguments,
                        deepLinks = entry.deepLinks,
                        content = { entry.entry(it) })
                }
            }
        )

    }
}
