package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.channel.ChannelGridEntity
import prilevel.player.domain.usecase.ChannelDetailsUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps ChannelDetailsUseCase response and notifies videoPlayerListener
 * and notifies if the response result has data
 * */
class ChannelDetailsMapFlow(
    private val upstream: Flow<Result<ChannelDetailsUseCase.Response>>,
    private val viewModel: PlayerViewModel,
) : Flow<ChannelGridEntity?> {
    override suspend fun collect(collector: FlowCollector<ChannelGridEntity?>) {
        // Listener callbacks run inside the upstream emission, so they fire for each result once
        // per active collector.
        return upstream.collect(ChannelDetailsMapCollector(collector, viewModel))
    }
}
