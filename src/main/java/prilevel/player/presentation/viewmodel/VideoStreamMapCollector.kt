/*
 * Converts each stream Result into a UiState and forwards it. Successful streams are reported to
 * the player listener, and so are errors that carry a cmsError code; Loading passes through
 * unchanged.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.domain.usecase.VideoStreamUseCase
import prilevel.player.presentation.UiState
import prilevel.player.utils.PlayerError

import kotlinx.coroutines.flow.FlowCollector

class VideoStreamMapCollector(
    private val collector: FlowCollector<UiState<out VideoStreamResponse>>,
    private val viewModel: PlayerViewModel,
    private val id: String,
) : FlowCollector<Result<VideoStreamUseCase.Response>> {
    override suspend fun emit(value: Result<VideoStreamUseCase.Response>) {
        val state = when (value) {
            is Result.Success -> {
                // The listener receives the same stream data that goes downstream, and it receives
                // it before the state is emitted.
                UiState.Success(value.data.data).also {
                    viewModel.videoPlayerListener?.onVideoStream(it.data)
                }
            }
            is Result.Error -> {
                // Only errors with a non-empty cmsError reach the listener. They are marked not
                // retryable and mapped through PlayerError.getByValue; any other error is reported
                // only downstream.
                if (!value.cmsError.isNullOrEmpty()) {
                    viewModel.videoPlayerListener?.onError(
                        id = id,
                        isRetryable = false,
                        error = PlayerError.getByValue(value.cmsError),
                    )
                }
                // A null message becomes an empty string.
                UiState.Error(value.message ?: "")
            }
            is Result.Loading -> UiState.Loading
        }
        collector.emit(state)
    }
}
