/*
 * Forwards each ViewEvents value to its navigate method, supplying the stored NavHostController.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavHostController

class EmptyPlayerEventNavigator(
    private val navController: NavHostController
) : (ViewEvents) -> Unit {
    override fun invoke(p1: ViewEvents) = p1.navigate(navController)
}
