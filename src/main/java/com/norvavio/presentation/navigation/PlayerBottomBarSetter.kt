/*
 * Class wrapper that forwards a bottom-bar visibility flag to the given callback.
 */
package com.norvavio.presentation.navigation

class PlayerBottomBarSetter(
    private val showBottomBar: (Boolean) -> Unit
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        showBottomBar(p1)
    }
}
