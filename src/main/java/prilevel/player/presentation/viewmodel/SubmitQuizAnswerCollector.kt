/*
 * Terminal collector that publishes each quiz answer response, or null, into the view model's
 * answer state.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.quiz.AnswerQuizResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitQuizAnswerCollector(
  private val viewModel: PlayerViewModel
) : FlowCollector<AnswerQuizResponse?> {

  override suspend fun emit(value: AnswerQuizResponse?) {
    // A null value overwrites any earlier response.
    viewModel._answerQuizResponseState.value = value
  }
}
