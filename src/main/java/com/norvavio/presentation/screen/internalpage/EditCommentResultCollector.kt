/*
 * Handles each state of an edit-comment request for the asset id given at construction. A success
 * whose set value is 1 reloads that asset's comments. NotFound sends a screen event and an
 * unauthorized result signs out, while Error and Loading have no effect.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.EditCommentUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class EditCommentResultCollector(
    private val viewModel: ProgramViewModel,
    private val assetId: String
) : FlowCollector<Result<EditCommentUseCase.Response>> {
    override suspend fun emit(value: Result<EditCommentUseCase.Response>) {
        when (value) {
            is Result.Error -> {

            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)
            }

            Result.Loading -> {

            }

            is Result.Success -> {
                val resSet = value.data.response.set
                // Any set value other than 1, for example 0, leaves the comment list unchanged.
                if (resSet == 1) {
                    viewModel.getComments(assetId)
                }
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }

}
