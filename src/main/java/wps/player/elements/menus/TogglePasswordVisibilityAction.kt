/*
 * Flips the shared password visibility flag on each call, switching between shown and hidden.
 */
package wps.player.elements.menus

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibilityAction(
    private val passwordVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passwordVisibility.value = !passwordVisibility.value
    }
}
