/*
 * Maps each progress-logging result to a nullable response and passes it on, giving exactly one
 * emission for each upstream value.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.domain.usecase.LogVideoProgressUseCase

import kotlinx.coroutines.flow.FlowCollector

class LogVideoProgressMapCollector(
    private val collector: FlowCollector<LogVideoProgressUseCase.Response?>
) : FlowCollector<Result<LogVideoProgressUseCase.Response>> {
    override suspend fun emit(value: Result<LogVideoProgressUseCase.Response>) {
        // Any result that is not a Success, such as an error or loading value, becomes null
        // instead of being dropped.
        val response = if (value is Result.Success) value.data else null
        collector.emit(response)
    }
}
