/*
 * Overwrites the view model's video details state with each emitted VideoEntity, null included, so
 * the latest emission wins.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.blocks.VideoEntity
import kotlinx.coroutines.flow.FlowCollector

internal class VideoDetailsStateCollector(private val viewModel: PlayerViewModel) : FlowCollector<VideoEntity?> {
    override suspend fun emit(value: VideoEntity?) {
        viewModel._videoDetailsState.value = value
    }

}
