/*
 * Stores each emitted quiz response, null included, in the view model's quiz state.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.quiz.QuizResponse
import kotlinx.coroutines.flow.FlowCollector

internal class QuizStateCollector(private val viewModel: PlayerViewModel) : FlowCollector<QuizResponse?> {
    override suspend fun emit(value: QuizResponse?) {
        // Each emission replaces the previous state value.
        viewModel._quizState.value = value
    }

}
