package com.norvavio.presentation.navigation

/**
 * Named wrapper that forwards the visibility flag unchanged to showBottomBar.
 */
class NoInternetConnectionBottomBarSetter(
    private val showBottomBar: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = showBottomBar(visible)
}
