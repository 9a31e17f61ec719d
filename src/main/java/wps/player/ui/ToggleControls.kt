/*
 * Flips the controls visibility flag, so each call shows hidden controls or hides visible ones.
 */
package wps.player.ui

internal class ToggleControls(
        private val renderer: PlayerRenderer,
) : () -> Unit {
    override fun invoke() {
        renderer.playerControlsManager.showControls.value =
                !renderer.playerControlsManager.showControls.value
    }
}
