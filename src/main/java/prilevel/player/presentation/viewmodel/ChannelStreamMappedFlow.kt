/*
 * Wraps an untyped source flow so that collecting it yields UiState values. Each collect call
 * sends the source through a new ChannelStreamMapCollector, bound to the same view model and
 * channel id.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.presentation.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelStreamMappedFlow(
    private val flow: Flow<Any?>,
    private val viewModel: PlayerViewModel,
    private val id: String,
) : Flow<UiState<ChannelStreamResponse>> {
    override suspend fun collect(collector: FlowCollector<UiState<ChannelStreamResponse>>) {
        flow.collect(ChannelStreamMapCollector(collector, viewModel, id))
    }
}
