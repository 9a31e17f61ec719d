/*
 * Wraps a bottom-bar visibility callback, forwarding every visible flag to it unchanged.
 */
package com.norvavio.presentation.navigation

internal class MoreBottomBarVisibility(
    private val showBottomBar: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = showBottomBar(visible)
}
