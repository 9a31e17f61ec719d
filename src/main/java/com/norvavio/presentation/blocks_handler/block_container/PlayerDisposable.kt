/*
 * Acts as the disposal result for a Compose effect: when the effect leaves, it stops the player
 * and turns its sound off.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.runtime.DisposableEffectResult
import wps.player.PlayerBuilder

class PlayerDisposable(private val builder: PlayerBuilder): DisposableEffectResult {
    override fun dispose() {
        builder.playerManager.stop()
        builder.playerManager.setSoundOff()
    }
}
