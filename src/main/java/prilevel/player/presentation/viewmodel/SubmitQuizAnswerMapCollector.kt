/*
 * Turns each upstream Result into a nullable AnswerQuizResponse and passes it downstream.
 * Successes are unwrapped and reported to the player listener, and anything else becomes null.
 * SubmitQuizAnswerMapFlow creates this collector around its downstream collector.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.domain.usecase.AnswerQuizUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitQuizAnswerMapCollector(
  private val collector: FlowCollector<AnswerQuizResponse?>,
  private val viewModel: PlayerViewModel
) : FlowCollector<Result<*>> {

  override suspend fun emit(value: Result<*>) {
    // The listener is only notified for successful answers
    val answerQuizResponse = if (value is Result.Success) {
      (value.data as AnswerQuizUseCase.Response).data.also {
        viewModel.videoPlayerListener?.onQuizAnswerResponse(it)
      }
    } else {
      null
    }
    collector.emit(value = answerQuizResponse)
  }
}
