/*
 * Routes each state of an add-comment request into ProgramViewModel for the asset id given at
 * construction. Error and Loading do nothing. NotFound becomes a screen event, an unauthorized
 * result signs the user out, and a qualifying success reloads that asset's comments.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.AddCommentUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class AddCommentResultCollector(
    private val viewModel: ProgramViewModel,
    private val assetId: String
) : FlowCollector<Result<AddCommentUseCase.Response>> {
    override suspend fun emit(value: Result<AddCommentUseCase.Response>) {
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
                // Only a set value of exactly 1 reloads comments. Any other value leaves the shown
                // list untouched.
                if (resSet == 1) {
                    viewModel.getComments(assetId)
                }
            }

            is Result.UnAuthorizedError -> {
                // Clears all user data rather than just reporting an error.
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }

}
