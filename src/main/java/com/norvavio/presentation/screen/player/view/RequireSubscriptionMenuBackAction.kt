/*
 * Wraps a subscription menu's optional back action as a plain function that does nothing when none
 * is set.
 */
package com.norvavio.presentation.screen.player.view

import wps.player.elements.menus.DefaultRequireSubscriptionMenu

internal class RequireSubscriptionMenuBackAction(
  private val menu: DefaultRequireSubscriptionMenu
) : () -> Unit {
  override fun invoke() {
    menu.backAction?.invoke()
  }
}
