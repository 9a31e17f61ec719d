/*
 * Returns true while the player controls manager's current error value is not null.
 */
package com.norvavio.presentation.screen.player.view

import wps.player.PlayerBuilder

internal class HasCurrentError(private val builder: PlayerBuilder) : () -> Boolean {
    override fun invoke(): Boolean {
        return builder.playerControlsManager.currentError.value != null
    }

}
