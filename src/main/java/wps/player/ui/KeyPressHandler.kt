/*
 * Handles a key press by showing the controls when allowed and then restarting their hide
 * countdown.
 */
package wps.player.ui

import androidx.compose.runtime.State
import wps.player.models.KeyCode

internal class KeyPressHandler(
        private val renderer: PlayerRenderer,
        private val isFocused: State<Boolean>,
) : (KeyCode) -> Unit {
    override fun invoke(keyCode: KeyCode) {
        // UP and DOWN reveal the controls even when isFocused is false; every other key does so
        // only while focused.
        if (isFocused.value || listOf(KeyCode.UP, KeyCode.DOWN).contains(keyCode)) {
            renderer.playerControlsManager.showControls.value = true
        }

        // This runs for every key, so the countdown restarts from controlsVisibilityDelay even
        // when the controls were not shown.
        renderer.playerControlsManager.timeLeftToHideControls.value =
                renderer.playerConfiguration.controlsVisibilityDelay
    }
}
