/*
 * Lets each player view event navigate itself with the held controller.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavHostController

internal class PlayerEventNavigator(private val navController: NavHostController) {
    operator fun invoke(event: ViewEvents) {
        event.navigate(navController)
    }
}
