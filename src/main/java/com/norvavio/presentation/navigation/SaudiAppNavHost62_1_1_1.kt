package com.norvavio.presentation.navigation

/**
 * Forwards the flag unchanged to the wrapped callback, adding no logic.
 */
internal class SaudiAppNavHost62_1_1_1(
    private val showBottomBar: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        showBottomBar(it)
    }
}
