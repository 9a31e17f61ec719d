/*
 * Maps each state of a promos-by-season request onto ProgramViewModel. Loading and Error are
 * pushed into the shared _uiState, while Success publishes the promos paging data. NotFound and
 * unauthorized results take the common event and sign-out paths. Because this collector and the
 * comments collector both write _uiState, the most recent emission from either wins.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetPagingPromosBySeasonIdUseCase
import com.norvavio.presentation.utils.ScreenEvent
import prilevel.player.presentation.UiState
import kotlinx.coroutines.flow.FlowCollector

class PromosResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetPagingPromosBySeasonIdUseCase.Response>> {
    override suspend fun emit(value: Result<GetPagingPromosBySeasonIdUseCase.Response>) {
        when (value) {
            is Result.Error -> {
                // A null message is replaced by an empty string before building UiState.Error.
                viewModel._uiState.value = UiState.Error(value.message ?: "")
            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)
            }

            Result.Loading -> {
                // Success does not clear this Loading state, so another writer must move _uiState
                // on.
                viewModel._uiState.value = UiState.Loading
            }

            is Result.Success -> {
                // Replaces any previously held promos paging data with this payload.
                viewModel._promosPagingData.value = value.data.data
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }
}
