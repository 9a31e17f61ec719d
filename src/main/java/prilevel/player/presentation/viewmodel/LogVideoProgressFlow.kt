/*
 * Turns a flow of progress-logging results into a flow of nullable responses by collecting the
 * upstream through a LogVideoProgressMapCollector.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.domain.usecase.LogVideoProgressUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogVideoProgressFlow(
    private val upstream: Flow<Result<LogVideoProgressUseCase.Response>>,
) : Flow<LogVideoProgressUseCase.Response?> {
    override suspend fun collect(collector: FlowCollector<LogVideoProgressUseCase.Response?>) {
        // A new map collector is made on each collect call, so each one wraps exactly one
        // downstream collector.
        upstream.collect(LogVideoProgressMapCollector(collector))
    }
}
