package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.domain.usecase.ChannelsUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps ChannelsUseCase response and notifies videoPlayerListener
 * and notifies if the result has data
 * */
class ChannelIdMapFlow(
    private val upstream: Flow<Result<ChannelsUseCase.Response>>,
    private val viewModel: PlayerViewModel,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A new mapping collector is built per collect call, so each collector triggers its own
        // listener notifications.
        return upstream.collect(ChannelIdMapCollector(collector, viewModel))
    }
}
