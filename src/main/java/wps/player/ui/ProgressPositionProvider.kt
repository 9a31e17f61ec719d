/*
 * Returns the current playback position, read from the cast manager's progress state in cast mode
 * and from the local player manager otherwise.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState

internal class ProgressPositionProvider(
        private val castMode: MutableState<Boolean>,
        private val renderer: PlayerRenderer,
) : () -> Long {
    override fun invoke(): Long = if (castMode.value) {
        renderer.playerCastManager.progressState.longValue
    } else {
        renderer.playerManager.progressState.longValue
    }
}
