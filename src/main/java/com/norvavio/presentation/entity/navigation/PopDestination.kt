/*
 * Sealed choice among None, a wrapped NavigationRoutes value, or ExitApplication, so a when over
 * it can be exhaustive.
 */
package com.norvavio.presentation.entity.navigation

import com.norvavio.presentation.navigation.NavigationRoutes

sealed class PopDestination {
    data object None: PopDestination()
    data class Route(val route: NavigationRoutes): PopDestination()
    data object ExitApplication: PopDestination()
}
