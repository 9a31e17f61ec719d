/*
 * Copies every channel grid it receives, including null, into the view model's channel-grid state,
 * each emission overwriting the last.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.channel.ChannelGridEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ChannelGridEntity
 * */
internal class ChannelDetailsCollector<T : ChannelGridEntity?>(
    private val viewModel: PlayerViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel._channelGridState.value = value
    }
}
