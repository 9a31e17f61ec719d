package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.domain.usecase.AdjacentEpisodesUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps AdjacentEpisodesUseCase response and notifies videoPlayerListener
 * and emits its data, or null if the result isn't a success
 * */
class AdjacentEpisodesMapFlow(
    private val upstream: Flow<Result<AdjacentEpisodesUseCase.Response>>,
    private val viewModel: PlayerViewModel
) : Flow<AdjacentEpisodesResponse?> {
    override suspend fun collect(collector: FlowCollector<AdjacentEpisodesResponse?>) {
        // Each collect wraps the given collector in a new mapping collector, so listener callbacks
        // fire once per collector for every result.
        upstream.collect(AdjacentEpisodesMapCollector(collector, viewModel))
    }
}
