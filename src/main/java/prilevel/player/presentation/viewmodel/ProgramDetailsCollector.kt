/*
 * Final collector that stores each program details value, null included, in the view model's
 * program details state.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.blocks.ProgramEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramDetailsCollector(
    private val viewModel: PlayerViewModel,
) : FlowCollector<ProgramEntity?> {
    override suspend fun emit(value: ProgramEntity?) {
        viewModel._programDetailsState.value = value
    }
}
