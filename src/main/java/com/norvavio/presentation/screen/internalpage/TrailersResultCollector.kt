/*
 * Publishes a season's trailers into ProgramViewModel when the paged request succeeds. NotFound
 * becomes a screen event and an unauthorized result clears user data and signs out. Error and
 * Loading produce no visible change and leave _uiState alone.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetPagingTrailersBySeasonIdUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class TrailersResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetPagingTrailersBySeasonIdUseCase.Response>> {
    override suspend fun emit(value: Result<GetPagingTrailersBySeasonIdUseCase.Response>) {
        when(value) {
            is Result.Error -> {

            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)
            }

            Result.Loading -> {

            }

            is Result.Success -> {
                // Replaces the prior trailers paging data with the new payload rather than merging
                // the two.
                viewModel._trailersPagingData.value = value.data.data
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }

}
