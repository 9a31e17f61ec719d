/*
 * Routes each result of a sub-comments request into ProgramViewModel state. A success rewrites the
 * shared comments paging data so the comment whose id equals parentId carries the loaded replies.
 * Loading and error results set the UI state, not-found sends a screen event, and an unauthorized
 * result signs the user out.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.paging.map

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetSubCommentsUseCase
import com.norvavio.presentation.utils.ScreenEvent

import prilevel.player.presentation.UiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class SubCommentsCollector(
    private val viewModel: ProgramViewModel, private val parentId: String
) : FlowCollector<Result<GetSubCommentsUseCase.Response>> {
    override suspend fun emit(value: Result<GetSubCommentsUseCase.Response>) {
        when (value) {
            // Attach the loaded replies to their parent comment
            is Result.Success -> viewModel._commentsPagingData.value =
                viewModel._commentsPagingData.value.map {
                    // Every other item passes through unchanged. A parentId that matches no item
                    // leaves the list as it was, and every item sharing that id gets the replies.
                    if (parentId == it.id) {
                        // The replies become a flow that emits once, and loadSubComments is set to
                        // false for that comment.
                        it.copy(replies = flowOf(value.data.data), loadSubComments = false)
                    } else it
                }

            Result.Loading -> viewModel._uiState.value = UiState.Loading
            is Result.Error -> {
                // A null error message becomes an empty string.
                viewModel._uiState.value = UiState.Error(value.message ?: "")
            }
            is Result.NotFound -> viewModel.events.send(ScreenEvent.NotFound)
            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }
}
