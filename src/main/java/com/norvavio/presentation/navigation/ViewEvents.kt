/*
 * Turns a navigation request into calls on a NavHostController. A caller builds one of the nested
 * cases and passes a controller to navigate, and each case maps to one navigate or back call. Any
 * other ViewEvents subclass reaches the else branch and does nothing here.
 */
package com.norvavio.presentation.navigation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.navigation.PopDestination
import com.norvavio.presentation.utils.navigateBack
import com.norvavio.presentation.utils.navigateWithArgsTo

/**
 * A navigation request from a view. Screens' own event classes extend this and route their
 * cases to their view models; the cases below carry where to go and are run by navigate.
 */
open class ViewEvents {
    data class NavigateTo(val route: String) : ViewEvents()
    /**
     * Only a PopDestination.Route adds a pop. A null popDestination, or any other kind, navigates
     * without popping.
     */
    data class NavigateWithArgs(
        val route: String,
        val args: Bundle,
        val popDestination: PopDestination? = null
    ) : ViewEvents()
    /**
     * popUpTo is not inclusive here, so the popRoute entry stays on the stack under the new route.
     */
    data class PopUpTo(val route: String, val popRoute: String) : ViewEvents()
    /**
     * Clears the whole back stack, graph root included, before opening route.
     */
    data class PopEverythingUpTo(val route: String) : ViewEvents()
    /**
     * Replaces the current entry. When there is no current destination, this is a plain navigate.
     */
    data class RemoveCurrentAndNavigateTo(val route: String) : ViewEvents()
    data object onBack : ViewEvents()
    /**
     * The context is used only when it is an Activity. Any other context falls back to the plain
     * navigateBack.
     */
    data class onBackPress(val context: Context) : ViewEvents()

    fun navigate(navController: NavHostController) {
        when (this) {
            is NavigateTo -> navController.navigate(route)
            is NavigateWithArgs -> navController.navigateWithArgsTo(
                route, args, (popDestination as? PopDestination.Route)?.let { destination ->
                    { popUpTo(destination.route.screenRout) }
                }
            )
            is PopUpTo -> navController.navigate(route) { popUpTo(popRoute) }
            is PopEverythingUpTo -> navController.navigate(route) {
                // Popping to the graph's own id with inclusive set removes every entry the graph
                // holds.
                popUpTo(navController.graph.id) { inclusive = true }
            }
            is RemoveCurrentAndNavigateTo -> {
                // The current id is read before navigate is called, so the pop targets the screen
                // being left, not the new one.
                val current = navController.currentDestination?.id
                navController.navigate(route) { current?.let { popUpTo(it) { inclusive = true } } }
            }
            is onBack -> navController.navigateBack()
            is onBackPress -> (context as? Activity)?.let { navController.navigateBack(it) }
                ?: navController.navigateBack()
            else -> Unit
        }
    }
}
