/*
 * Back-press handler that hides the player controls, but only when dismissControlsOnBack is
 * enabled and the controls are currently shown.
 */
package wps.player.ui

internal class DismissControlsOnBack(
        private val renderer: PlayerRenderer,
) : () -> Unit {
    override fun invoke() {
        if (renderer.playerConfiguration.dismissControlsOnBack) {
            if (renderer.playerControlsManager.showControls.value) {
                renderer.playerControlsManager.showControls.value = false
            }
        }
    }
}
