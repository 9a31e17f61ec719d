/*
 * Turns each upstream value into episode PagingData for one season. A Result.Success is unwrapped
 * and reported to the listener, tagged with seasonId.
 */
package prilevel.player.presentation.viewmodel

import androidx.paging.PagingData
import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.domain.usecase.SeasonEpisodesUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodesMapCollector<T>(
    private val collector: FlowCollector<PagingData<VideoEntity>>,
    private val viewModel: PlayerViewModel,
    private val seasonId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Empty paging data is the fallback for non-success values, so downstream still gets a
        // value on every emit.
        var paging = PagingData.empty<VideoEntity>()
        if (value is Result.Success<*>) {
            paging = (value.data as SeasonEpisodesUseCase.Response).data
            viewModel.videoPlayerListener?.onSeasonEpisodes(seasonId, paging)
        }
        collector.emit(paging)
    }
}
