/*
 * Function object that lets each ViewEvents value navigate itself with the held NavHostController.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavHostController

class ChannelPlayerEventNavigator(
    private val navController: NavHostController
) : (ViewEvents) -> Unit {
    override fun invoke(p1: ViewEvents) = p1.navigate(navController)
}
