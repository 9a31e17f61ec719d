/*
 * Pulls the vote string out of successful rating results and reports it to the listener as a
 * RatingType. It emits null for any other value.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.domain.usecase.GetUserRatingUseCase
import kotlinx.coroutines.flow.FlowCollector
import wps.player.models.RatingType

internal class RatingFlowCollector(private val collector: FlowCollector<String?>, private val viewModel: PlayerViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        var data: String? = null
        if (value is Result.Success<*>)
            // The listener is called on every success, even when the response data is null. In
            // that case getByValue receives null and null is emitted.
            data = (value.data as GetUserRatingUseCase.Response).data.let { value ->
                viewModel.videoPlayerListener?.onRating(RatingType.getByValue(value?.vote))
                value?.vote
            }
        collector.emit(data)
    }

}
