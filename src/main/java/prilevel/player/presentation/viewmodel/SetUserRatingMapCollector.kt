/*
 * Maps each rating result to a nullable response and, on success, tells the view model's player
 * listener which rating type was set before forwarding the response downstream.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.domain.usecase.SetUserRatingUseCase

import kotlinx.coroutines.flow.FlowCollector

import wps.player.models.RatingType

class SetUserRatingMapCollector(
    private val collector: FlowCollector<SetUserRatingUseCase.Response?>,
    private val viewModel: PlayerViewModel,
    private val ratingType: RatingType,
) : FlowCollector<Result<SetUserRatingUseCase.Response>> {
    override suspend fun emit(value: Result<SetUserRatingUseCase.Response>) {
        val response = if (value is Result.Success) {
            value.data.apply {
                // The listener is called only when set equals 1; any other value still forwards
                // the response but skips the callback.
                if (this.response.set == 1) {
                    viewModel.videoPlayerListener?.onRating(ratingType)
                }
            }
        } else {
            // Non-Success results forward null, and no listener call is made.
            null
        }
        collector.emit(response)
    }
}
