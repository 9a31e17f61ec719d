/*
 * Sends each UiState to the view model. Error and Loading states go into _videoPlayerState, and
 * any other state goes into _videoStreamState unchanged.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.presentation.UiState
import prilevel.player.presentation.VideoPlayerState
import prilevel.player.utils.PlayerError

import kotlinx.coroutines.flow.FlowCollector

internal class VideoStreamStateCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<UiState<VideoStreamResponse>> {
    override suspend fun emit(state: UiState<VideoStreamResponse>) {
        when (state) {
            is UiState.Error -> {
                // The error message text is mapped to a PlayerError through getByValue.
                viewModel._videoPlayerState.value =
                    VideoPlayerState.Error(PlayerError.getByValue(state.errorMessage))
            }
            is UiState.Loading -> viewModel._videoPlayerState.value = VideoPlayerState.Loading
            else -> viewModel._videoStreamState.value = state
        }
    }
}
