/*
 * Turns a flow of video-details results into a flow of nullable VideoEntity values. Each collect
 * call routes the upstream through a new VideoDetailsMapCollector, which is bound to the
 * downstream collector and to the view model whose listener it notifies.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.domain.usecase.VideoDetailsUseCase
import prilevel.player.data.entity.base.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDetailsFlow(
    private val upstream: Flow<Result<VideoDetailsUseCase.Response>>,
    private val viewModel: PlayerViewModel,
) : Flow<VideoEntity?> {
    override suspend fun collect(collector: FlowCollector<VideoEntity?>) {
        upstream.collect(
            VideoDetailsMapCollector(
                collector = collector,
                viewModel = viewModel,
            )
        )
    }
}
