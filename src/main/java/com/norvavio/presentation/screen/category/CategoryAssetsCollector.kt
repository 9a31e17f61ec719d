/*
 * Turns each Result emitted by the genre-assets flow into side effects on the view model it was
 * built with. Loading and error states become Load and toast events on that view model's events
 * channel. A successful result writes its paging data into _assetsBlocks. Result types not matched
 * here are ignored.
 */
package com.norvavio.presentation.screen.category

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.explore.GetAssetsByGenreUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryAssetsCollector(private val viewModel: CategoryViewModel) :
    FlowCollector<Result<GetAssetsByGenreUseCase.Response>> {
    override suspend fun emit(value: Result<GetAssetsByGenreUseCase.Response>) = with(viewModel) {
        when (value) {
            is Result.Success -> {
                events.send(ScreenEvent.Load(false))
                // value.data is the use case Response, and its own data field holds the PagingData
                // that replaces whatever the screen showed before.
                _assetsBlocks.value = value.data.data
            }

            is Result.Loading -> events.send(ScreenEvent.Load(true))
            is Result.Error -> {
                events.send(ScreenEvent.Load(false))
                // A null message falls back to a blank string, so a toast event is still sent.
                events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
            }

            is Result.CountryBlockedError -> {
                events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                events.send(ScreenEvent.Load(false))
            }

            is Result.NotFound -> events.send(ScreenEvent.NotFound)
            is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
            else -> {}
        }
    }
}
