/*
 * Writes each emitted vote, or null, into the view model's rating state.
 */
package prilevel.player.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class RatingStateCollector(private val viewModel: PlayerViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel._ratingState.value = value
    }

}
