/*
 * Exposes an untyped source flow as a flow of episode PagingData. Each collect call wraps the
 * downstream collector in a new EpisodesMapCollector that carries the season id.
 */
package prilevel.player.presentation.viewmodel

import androidx.paging.PagingData
import prilevel.player.data.entity.blocks.VideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodesMappedFlow(
    private val flow: Flow<Any?>,
    private val viewModel: PlayerViewModel,
    private val seasonId: String,
) : Flow<PagingData<VideoEntity>> {
    override suspend fun collect(collector: FlowCollector<PagingData<VideoEntity>>) {
        flow.collect(EpisodesMapCollector(collector, viewModel, seasonId))
    }
}
