/*
 * Unpacks a channel-details result into listener callbacks and one grid entry for the downstream
 * collector. On success it scans the blocks three times. The first block with non-null channels
 * gives a quiz id, the last such block gives the channel list, and the first block with a grid
 * gives that grid's first entry. Any other result, null included, emits null.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.channel.ChannelGridEntity
import prilevel.player.domain.usecase.ChannelDetailsUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelDetailsMapCollector(
    private val collector: FlowCollector<ChannelGridEntity?>,
    private val viewModel: PlayerViewModel
) : FlowCollector<Result<ChannelDetailsUseCase.Response>?> {
    override suspend fun emit(value: Result<ChannelDetailsUseCase.Response>?) {
        val grid = when (value) {
            is Result.Success -> {
                // QuizId, ChannelList
                value.data.data.also { data ->
                    data.firstOrNull { it.channels != null }
                        .also { block ->
                            block?.channels
                                ?.firstOrNull()?.quizzes?.firstOrNull()?.id
                                ?.also {
                                    // The id comes from the first quiz of the first channel, so a
                                    // null or empty level anywhere on that path skips the
                                    // callback.
                                    viewModel.videoPlayerListener?.onQuizId(quizId = it.toString())
                                }
                        }

                    // If only one block has channels, that same block supplies both the quiz id
                    // and the channel list.
                    data.lastOrNull { it.channels != null }
                        .also { block ->
                            block?.channels?.also {
                                viewModel.videoPlayerListener?.onChannelsList(it)
                            }
                        }
                }

                // ChannelGridEntity
                value.data.data.firstOrNull { it.channelGrid != null }
                    ?.channelGrid
                    ?.firstOrNull()
                    ?.also {
                        // An empty grid list, or no block with a grid, emits null and makes no
                        // callback.
                        viewModel.videoPlayerListener?.onChannelGrid(it)
                    }
            }

            else -> null
        }
        return collector.emit(grid)
    }
}
