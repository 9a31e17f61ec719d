/*
 * Exposes the menu's optional dismissAction as a no-argument function that does nothing when that
 * action is null.
 */
package com.norvavio.presentation.screen.player.view

import wps.player.elements.menus.DefaultEpisodeSelectionMenu

internal class DismissMenuAction(
    private val menu: DefaultEpisodeSelectionMenu
) : () -> Unit {

    override fun invoke() {
        menu.dismissAction?.invoke()
    }
}
