/*
 * Handles each state of a delete-comment request. A qualifying success triggers a comment reload.
 * The asset id for that reload is read from the view model's current _vodAsset, not supplied at
 * construction as in the add and edit collectors. NotFound and unauthorized results follow the
 * shared paths, and Error and Loading are ignored.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.DeleteCommentUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class DeleteCommentResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<DeleteCommentUseCase.Response>> {
    override suspend fun emit(value: Result<DeleteCommentUseCase.Response>) {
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
                if (resSet == 1) {
                    // Read at the moment the success arrives, so a reload targets whatever asset
                    // is loaded then.
                    val assetId = viewModel._vodAsset.value.assetId
                    // A null assetId skips the reload entirely, leaving the list as it was.
                    assetId?.let {
                        viewModel.getComments(it)
                    }
                }
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }
}
