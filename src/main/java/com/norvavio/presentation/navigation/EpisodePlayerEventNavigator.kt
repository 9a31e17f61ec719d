/*
 * Adapts NavHostController into a ViewEvents handler by letting each event navigate itself.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavHostController

class EpisodePlayerEventNavigator(
    private val navController: NavHostController
) : (ViewEvents) -> Unit {
    override fun invoke(p1: ViewEvents) = p1.navigate(navController)
}
