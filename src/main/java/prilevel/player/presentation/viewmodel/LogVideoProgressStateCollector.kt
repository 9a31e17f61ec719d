/*
 * Stores the data of each response it receives into the view model's _logVideoProgress value.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.domain.usecase.LogVideoProgressUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class LogVideoProgressStateCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<LogVideoProgressUseCase.Response?> {
    override suspend fun emit(response: LogVideoProgressUseCase.Response?) {
        // A null response, which non-Success results produce, sets the value to null.
        viewModel._logVideoProgress.value = response?.data
    }
}
