/*
 * Maps each state of a get-comments request onto ProgramViewModel. Unlike the mutation collectors,
 * it drives the shared _uiState through Loading and Error. Success only publishes the comment
 * paging data and does not reset _uiState. NotFound and unauthorized results follow the common
 * paths.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetCommentsUseCase
import com.norvavio.presentation.utils.ScreenEvent
import prilevel.player.presentation.UiState
import kotlinx.coroutines.flow.FlowCollector

class CommentsResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetCommentsUseCase.Response>> {
    override suspend fun emit(value: Result<GetCommentsUseCase.Response>) {
        when (value) {
            is Result.Error -> {
                // A null message becomes an empty string, so UiState.Error always receives
                // non-null text.
                viewModel._uiState.value = UiState.Error(value.message ?: "")
            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)
            }

            Result.Loading -> {
                viewModel._uiState.value = UiState.Loading
            }

            is Result.Success -> {
                // Overwrites the comments paging data. The add, edit and delete collectors rely on
                // this reload to refresh the list.
                viewModel._commentsPagingData.value = value.data.comment
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }

}
