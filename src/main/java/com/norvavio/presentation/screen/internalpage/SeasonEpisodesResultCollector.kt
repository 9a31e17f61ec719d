/*
 * Publishes the episodes of a season into ProgramViewModel when the paged request succeeds.
 * NotFound sends a screen event and an unauthorized result signs the user out. Error and Loading
 * are dropped, so this request never affects _uiState.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetPagingVideosBySeasonIdUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class SeasonEpisodesResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetPagingVideosBySeasonIdUseCase.Response>> {
    override suspend fun emit(value: Result<GetPagingVideosBySeasonIdUseCase.Response>) {
        when (value) {
            is Result.Error -> {

            }

            is Result.NotFound ->{
                viewModel.events.send(ScreenEvent.NotFound)
            }

            Result.Loading -> {

            }

            is Result.Success -> {
                // Overwrites the previous episodes paging data, so switching seasons fully
                // replaces the list.
                viewModel._episodesPagingData.value = value.data.data
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }
}
