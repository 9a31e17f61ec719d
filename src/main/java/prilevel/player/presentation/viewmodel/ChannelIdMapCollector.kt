/*
 * Emits the id of the first channel in the first block that has channels and also reports it to
 * the player listener. Results that are not a success emit null.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.domain.usecase.ChannelsUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelIdMapCollector(
    private val collector: FlowCollector<String?>,
    private val viewModel: PlayerViewModel
) : FlowCollector<Result<ChannelsUseCase.Response>?> {

    override suspend fun emit(value: Result<ChannelsUseCase.Response>?) {
        // The chain reads the id twice, once for the callback and once as the emitted value. Both
        // reads use the same block, so a null id skips the callback and emits null.
        val channelId = when (value) {
            is Result.Success -> {
                // ChannelId
                value.data.data.firstOrNull {  it.channels != null }
                    .also { block ->
                        block?.channels?.firstOrNull()?.id
                            ?.also { channelId ->
                                viewModel.videoPlayerListener?.onChannelId(channelId)
                            }
                    }
                    ?.channels?.firstOrNull()?.id
            }

            else -> null
        }
        return collector.emit(channelId)
    }
}
