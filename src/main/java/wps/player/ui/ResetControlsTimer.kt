/*
 * Restarts the controls hide countdown by setting it back to the configured
 * controlsVisibilityDelay.
 */
package wps.player.ui

internal class ResetControlsTimer(
        private val renderer: PlayerRenderer,
) : () -> Unit {
    override fun invoke() {
        renderer.playerControlsManager.timeLeftToHideControls.value =
                renderer.playerConfiguration.controlsVisibilityDelay
    }
}
