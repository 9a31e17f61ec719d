/*
 * Returns the current duration, taking the cast manager's state while castMode is true and the
 * local player manager's state otherwise.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState

internal class PlayerRendererSetupElementBehaviour24(
    private val castMode: MutableState<Boolean>,
    private val renderer: PlayerRenderer
) : () -> Long {
    override fun invoke(): Long {
        return if (castMode.value) {
            renderer.playerCastManager.durationState.longValue
        } else {
            renderer.playerManager.durationState.longValue
        }
    }
}
