/*
 * Writes its answer into the shared selection state; being private, it is visible only within this
 * file.
 */
package wps.player.elements.menus

import androidx.compose.runtime.MutableState
import wps.player.models.Answer

private class SelectAnswerOptionAction(
    private val selectedOption: MutableState<Answer?>,
    private val answer: Answer,
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = answer
    }
}
