/*
 * Invokes the menu's sign-in action when one is set, and skips it when it is null.
 */
package com.norvavio.presentation.screen.player.view

import wps.player.elements.menus.DefaultRequireAuthorizationMenu

internal class AudioRequireAuthorizationSignIn(
    private val menu: DefaultRequireAuthorizationMenu,
) : () -> Unit {

    override fun invoke() {
        menu.signInAction?.invoke()
    }
}
