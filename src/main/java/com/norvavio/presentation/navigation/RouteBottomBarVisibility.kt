/*
 * Forwards each bottom-bar visibility flag unchanged to the wrapped callback.
 */
package com.norvavio.presentation.navigation

internal class RouteBottomBarVisibility(
    private val showBottomBar: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = showBottomBar(visible)
}
