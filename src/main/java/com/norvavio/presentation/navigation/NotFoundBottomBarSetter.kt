package com.norvavio.presentation.navigation

/**
 * Forwards the flag unchanged to the wrapped callback, adding no logic.
 */
internal class NotFoundBottomBarSetter(
    private val showBottomBar: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        showBottomBar(it)
    }
}
