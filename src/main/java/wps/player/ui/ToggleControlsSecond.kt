/*
 * Inverts showControls on every call, so two calls in a row return it to its starting value.
 */
package wps.player.ui

internal class ToggleControlsSecond(
        private val renderer: PlayerRenderer,
) : () -> Unit {
    override fun invoke() {
        renderer.playerControlsManager.showControls.value =
                !renderer.playerControlsManager.showControls.value
    }
}
