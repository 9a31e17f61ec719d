/*
 * Forwards each bottom bar visibility value, unchanged, to the wrapped callback.
 */
package com.norvavio.presentation.navigation

internal class ChannelShowBottomBar(
    private val showBottomBar: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        showBottomBar(visible)
    }
}
