/*
 * Returns the buffered position, taken from the cast manager's state while castMode is true and
 * from the local player manager otherwise.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState

internal class BufferedPositionProvider(
        private val castMode: MutableState<Boolean>,
        private val renderer: PlayerRenderer,
) : () -> Long {
    override fun invoke(): Long = if (castMode.value) {
        renderer.playerCastManager.bufferedState.longValue
    } else {
        renderer.playerManager.bufferedState.longValue
    }
}
