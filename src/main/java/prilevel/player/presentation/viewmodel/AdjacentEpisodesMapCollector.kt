/*
 * Turns each use-case result into its adjacent-episodes payload and reports the first previous and
 * first next episode to the player listener. It then forwards the payload to the wrapped
 * collector, or null when the result is not a success.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.domain.usecase.AdjacentEpisodesUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class AdjacentEpisodesMapCollector(
    private val collector: FlowCollector<AdjacentEpisodesResponse?>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<Result<AdjacentEpisodesUseCase.Response>?> {
    override suspend fun emit(value: Result<AdjacentEpisodesUseCase.Response>?) {
        val response = when (value) {
            is Result.Success -> value.data.data.also {
                // getOrNull(0) yields null for a missing or empty list, so either side of the
                // callback may be null.
                viewModel.videoPlayerListener?.onAdjacentEpisodes(
                    it.previous?.list?.getOrNull(0),
                    it.next?.list?.getOrNull(0)
                )
            }

            else -> null
        }
        return collector.emit(response)
    }
}
