/*
 * Adapts a stream of use-case results into a stream of nullable rating responses by passing every
 * upstream value through SetUserRatingMapCollector, which is also given the view model and the
 * rating type.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.domain.usecase.SetUserRatingUseCase
import prilevel.player.data.entity.base.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wps.player.models.RatingType

/**
 * Cold flow: each collect runs upstream again, with SetUserRatingMapCollector wrapping the downstream
 * collector.
 */
class SetUserRatingMapFlow(
  private val upstream: Flow<Result<SetUserRatingUseCase.Response>>,
  private val viewModel: PlayerViewModel,
  private val ratingType: RatingType
) : Flow<SetUserRatingUseCase.Response?> {
  override suspend fun collect(collector: FlowCollector<SetUserRatingUseCase.Response?>) {
    // Suspends until upstream completes, and any exception from upstream or from the wrapping
    // collector propagates out of collect.
    upstream.collect(SetUserRatingMapCollector(collector, viewModel, ratingType))
  }
}
