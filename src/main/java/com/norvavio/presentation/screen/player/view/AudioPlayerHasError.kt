/*
 * Answers whether the player controls manager currently holds a non-null error value.
 */
package com.norvavio.presentation.screen.player.view

import wps.player.PlayerBuilder

internal class AudioPlayerHasError(private val builder: PlayerBuilder) : () -> Boolean {

    override fun invoke(): Boolean =
        builder.playerControlsManager.currentError.value != null
}
