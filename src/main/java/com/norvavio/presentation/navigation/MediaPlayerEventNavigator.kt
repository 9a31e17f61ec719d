/*
 * Routes each ViewEvents value through its navigate method using the held NavHostController.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavHostController

class MediaPlayerEventNavigator(
    private val navController: NavHostController
) : (ViewEvents) -> Unit {
    override fun invoke(p1: ViewEvents) = p1.navigate(navController)
}
