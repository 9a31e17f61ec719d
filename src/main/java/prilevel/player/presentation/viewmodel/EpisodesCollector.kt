/*
 * Final collector that stores each PagingData of episodes it receives in the view model's episodes
 * state, replacing the previous value.
 */
package prilevel.player.presentation.viewmodel

import androidx.paging.PagingData
import prilevel.player.data.entity.blocks.VideoEntity
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodesCollector(
    private val viewModel: PlayerViewModel,
) : FlowCollector<PagingData<VideoEntity>> {
    override suspend fun emit(value: PagingData<VideoEntity>) {
        viewModel._episodesState.value = value
    }
}
