/*
 * Adapts an untyped upstream flow into a stream of nullable ProgramEntity values by wrapping each
 * downstream collector in a ProgramDetailsFlowCollector.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.blocks.ProgramEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramDetailsFlow(private val flow: Flow<Any?>, private val viewModel: PlayerViewModel) : Flow<ProgramEntity?> {
    override suspend fun collect(collector: FlowCollector<ProgramEntity?>) {
        // Each collect call builds its own wrapper around the given downstream collector.
        flow.collect(ProgramDetailsFlowCollector(collector, viewModel))
    }
}
