package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.presentation.UiState
import prilevel.player.presentation.VideoPlayerState
import prilevel.player.utils.PlayerError

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets the channel stream state, or the video player state
 * on error and loading states
 * */
internal class ChannelStreamCollector<T : UiState<ChannelStreamResponse>>(
    private val viewModel: PlayerViewModel
) : FlowCollector<T> {
    override suspend fun emit(state: T) {
        // Success and empty states go to the stream state. Error and loading go to the player
        // state, leaving the stream state unchanged.
        if (state !is UiState.Error && state !is UiState.Loading) {
            viewModel._channelStreamState.value = state
        } else {
            if (state is UiState.Error) {
                // The error message is mapped to a PlayerError value.
                viewModel._videoPlayerState.value = VideoPlayerState.Error(
                    PlayerError.getByValue(state.errorMessage)
                )
            } else {
                viewModel._videoPlayerState.value = VideoPlayerState.Loading
            }
        }
    }
}
