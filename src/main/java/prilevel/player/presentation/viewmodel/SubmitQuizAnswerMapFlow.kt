/*
 * Cold flow that re-collects upstream on each collect. It wraps the downstream collector in
 * SubmitQuizAnswerMapCollector, so results become nullable quiz answers.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubmitQuizAnswerMapFlow(
  private val upstream: Flow<Result<*>>,
  private val viewModel: PlayerViewModel
) : Flow<AnswerQuizResponse?> {

  override suspend fun collect(collector: FlowCollector<AnswerQuizResponse?>) {
    upstream.collect(SubmitQuizAnswerMapCollector(collector, viewModel))
  }
}
