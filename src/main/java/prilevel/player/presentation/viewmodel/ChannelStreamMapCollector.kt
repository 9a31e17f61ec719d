/*
 * Turns each upstream Result into a UiState carrying a ChannelStreamResponse and passes it to the
 * downstream collector, telling the view model's listener on the way. ChannelStreamMappedFlow
 * creates one of these for each collection. A success is reported to the listener before it is
 * emitted. An error reaches the listener only when it carries a cms error code.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.domain.usecase.ChannelStreamUseCase
import prilevel.player.presentation.UiState
import prilevel.player.utils.PlayerError
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelStreamMapCollector<T>(
    private val collector: FlowCollector<UiState<ChannelStreamResponse>>,
    private val viewModel: PlayerViewModel,
    private val id: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = when (value) {
            is Result.Success<*> -> {
                // A success payload that is not a ChannelStreamUseCase.Response throws
                // ClassCastException here, and nothing is emitted.
                val response = (value.data as ChannelStreamUseCase.Response).data
                viewModel.videoPlayerListener?.onChannelStream(id, response)
                UiState.Success(response)
            }

            is Result.Error -> {
                // A null or empty cmsError skips the listener, but UiState.Error is still emitted,
                // with an empty message when message is null.
                if (!value.cmsError.isNullOrEmpty()) {
                    viewModel.videoPlayerListener?.onError(
                        id,
                        true,
                        PlayerError.getByValue(value.cmsError)
                    )
                }
                UiState.Error(value.message.orEmpty())
            }

            is Result.Loading -> {
                UiState.Loading
            }

            else -> throw NoWhenBranchMatchedException()
        }
        collector.emit(state)
    }
}
