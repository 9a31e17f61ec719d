/*
 * Feeds each state of a related-assets-by-genre request into ProgramViewModel. Only Success
 * changes screen data, by publishing the response payload. NotFound and unauthorized results take
 * the shared event and sign-out paths, while Error and Loading are silently dropped.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetPagingVODLatestAssetsByGenreUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class AssetRelatedResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetPagingVODLatestAssetsByGenreUseCase.Response>> {

    override suspend fun emit(value: Result<GetPagingVODLatestAssetsByGenreUseCase.Response>) {
        when (value) {
            is Result.Error -> {

            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)
            }

            Result.Loading -> {

            }

            is Result.Success -> {
                // Replaces whatever related paging data was held before with the new payload, so
                // each success fully supersedes the previous one.
                viewModel._relatedPagingData.value = value.data.data
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }
}
