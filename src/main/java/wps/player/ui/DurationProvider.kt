/*
 * Returns the media duration from the cast manager while castMode is true and from the local
 * player manager otherwise.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState

internal class DurationProvider(
        private val castMode: MutableState<Boolean>,
        private val renderer: PlayerRenderer,
) : () -> Long {
    override fun invoke(): Long = if (castMode.value) {
        renderer.playerCastManager.durationState.longValue
    } else {
        renderer.playerManager.durationState.longValue
    }
}
