/*
 * Turns each upstream value into a ProgramEntity or null. A successful result yields the first
 * program of the first response item, and that program is also reported to the view model's
 * listener. Any other value becomes null.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.blocks.ProgramEntity
import prilevel.player.domain.usecase.ProgramDetailsUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramDetailsFlowCollector(private val collector: FlowCollector<ProgramEntity?>, private val viewModel: PlayerViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        var data: ProgramEntity? = null
        // Values other than Result.Success emit null. A success payload must be a
        // ProgramDetailsUseCase.Response, or the cast throws.
        if (value is Result.Success<*>)
            (value.data as ProgramDetailsUseCase.Response).data.getOrNull(0)?.programs?.getOrNull(0)?.let { entity ->
                data = entity
                // Runs only when an entity is found. An empty data list or an empty programs list
                // leaves data null, so the listener is skipped but null is still emitted.
                viewModel.videoPlayerListener?.onProgramDetails(entity)
            }
        collector.emit(data)
    }

}
