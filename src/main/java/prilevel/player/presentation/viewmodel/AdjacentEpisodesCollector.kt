/*
 * Stores each adjacent-episodes response in the view model's state, so the latest emission
 * replaces any earlier value.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects AdjacentEpisodesResponse empty or not
 * */
internal class AdjacentEpisodesCollector<T : AdjacentEpisodesResponse?>(
    private val viewModel: PlayerViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value is stored as well and clears the previous episodes.
        viewModel._adjacentEpisodesState.value = value
    }
}
