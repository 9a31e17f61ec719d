/*
 * Turns a flow of stream results into a flow of UiState values. Each collect call wraps the
 * downstream collector in a new VideoStreamMapCollector. That collector also receives the view
 * model and the id, and passes the id to the listener's error callback.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.domain.usecase.VideoStreamUseCase
import prilevel.player.presentation.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoStreamFlow(
    private val upstream: Flow<Result<VideoStreamUseCase.Response>>,
    private val viewModel: PlayerViewModel,
    private val id: String,
) : Flow<UiState<out VideoStreamResponse>> {
    override suspend fun collect(collector: FlowCollector<UiState<out VideoStreamResponse>>) {
        upstream.collect(
            VideoStreamMapCollector(
                collector = collector,
                viewModel = viewModel,
                id = id,
            )
        )
    }
}
