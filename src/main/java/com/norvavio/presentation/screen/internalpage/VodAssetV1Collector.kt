/*
 * Maps each result of the asset-by-id request into ProgramViewModel state and screen events.
 * ScreenEvent.Load(true) marks loading, and the error and success branches both finish with
 * Load(false). A success records the login flag, profile and asset, refreshes tab titles, then
 * stores seasons. Not-found sends an event, unauthorized signs out, and a country block sets an
 * error UI state.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.vodAsset.v1.GetVODAssetByIdUseCaseV1
import com.norvavio.presentation.utils.ScreenEvent

import prilevel.player.presentation.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class VodAssetV1Collector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetVODAssetByIdUseCaseV1.Response>> {
    override suspend fun emit(value: Result<GetVODAssetByIdUseCaseV1.Response>) {
        when (value) {
            Result.Loading -> viewModel.events.send(ScreenEvent.Load(true))

            is Result.Error -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }

            is Result.Success -> {
                // Null metadata leaves the user marked as not logged in and the profile set to
                // null.
                viewModel._isUserLogin.value = value.metadata?.isUserLoggedIn ?: false
                viewModel._userProfile.value = value.metadata?.selectedProfile
                viewModel._vodAsset.value = value.data.data
                // Called only after the new asset is in place, before season handling.
                viewModel.setTabsHeaderTitles()
                val seasons = value.data.data.seasons
                if (seasons != null) {
                    viewModel._assetSeasons.value = seasons
                    // Selects the first season when one exists. An empty list selects none, and a
                    // null seasons field keeps whatever season state was there before.
                    seasons.firstOrNull()?.let { viewModel.setSelectedSeason(it) }
                }
                viewModel.events.send(ScreenEvent.Load(false))
            }

            is Result.NotFound -> viewModel.events.send(ScreenEvent.NotFound)
            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }

            is Result.CountryBlockedError -> {
                viewModel._uiState.value = UiState.Error(value.message ?: "")
            }

            else -> {}
        }
    }
}
