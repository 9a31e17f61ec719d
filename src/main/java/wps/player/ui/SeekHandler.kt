/*
 * Sends a seek position to the cast manager while castMode is true and to the local player manager
 * otherwise.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState

internal class SeekHandler(
        private val castMode: MutableState<Boolean>,
        private val renderer: PlayerRenderer,
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        if (castMode.value) {
            renderer.playerCastManager.seekTo(position)
        } else {
            renderer.playerManager.seekTo(position)
        }
    }
}
