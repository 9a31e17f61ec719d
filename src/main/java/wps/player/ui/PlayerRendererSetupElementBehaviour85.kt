/*
 * Sends the sound toggle to one manager, checking castMode on each call: the cast manager while
 * casting, the local player otherwise.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState

// Sound Toggle Behavior
internal class PlayerRendererSetupElementBehaviour85(
    private val castMode: MutableState<Boolean>,
    private val renderer: PlayerRenderer
) : () -> Unit {
    override fun invoke() {
        if (castMode.value) {
            renderer.playerCastManager.onSoundToggle()
        } else {
            renderer.playerManager.onSoundToggle()
        }
    }
}
