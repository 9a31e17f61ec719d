/*
 * Copies each focus event's focused flag into the given state: true on gaining focus, false on
 * losing it.
 */
package wps.player.elements.menus

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangeAction(
    private val isFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isFocused.value = focusState.isFocused
    }
}
