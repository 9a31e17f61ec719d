/*
 * Submits the selected answer for a question through the menu's selectAction.
 */
package wps.player.elements.menus

import androidx.compose.runtime.MutableState
import wps.player.models.Answer
import wps.player.models.Question

class QuizSubmitAction(
    private val selectedAnswer: MutableState<Answer?>,
    private val menu: DefaultQuizMenu,
    private val question: Question
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent until an answer is selected; the third argument is true when the menu
        // requires a phone source, a country source or both.
        selectedAnswer.value?.let { answer ->
            menu.selectAction?.invoke(
                question.id,
                answer,
                menu.requireCountrySource.value || menu.requirePhoneSource.value
            )
        }
    }
}
