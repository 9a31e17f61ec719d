/*
 * Stores each channel id, including null, as the view model's first-channel state, replacing the
 * previous value.
 */
package prilevel.player.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ChannelId
 * */
internal class ChannelIdCollector<T : String?>(
    private val viewModel: PlayerViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel._firstChannelState.value = value
    }
}
