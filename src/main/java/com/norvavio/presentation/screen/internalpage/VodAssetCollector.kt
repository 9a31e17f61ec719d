/*
 * Turns each result of the asset-by-id request into ProgramViewModel state and screen events.
 * Loading raises ScreenEvent.Load(true), and both the error and success branches end with
 * Load(false). A success stores the login flag, profile and asset, then rebuilds tab titles and
 * handles seasons. Not-found, unauthorized and country-blocked results send a not-found event,
 * sign out or set an error UI state.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.vodAsset.v2.GetVODAssetByIdUseCaseV2
import com.norvavio.presentation.utils.ScreenEvent

import prilevel.player.presentation.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class VodAssetCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetVODAssetByIdUseCaseV2.Response>> {
    override suspend fun emit(value: Result<GetVODAssetByIdUseCaseV2.Response>) {
        when (value) {
            Result.Loading -> viewModel.events.send(ScreenEvent.Load(true))

            is Result.Error -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }

            is Result.Success -> {
                // When metadata is absent, the user counts as logged out and the selected profile
                // is cleared to null.
                viewModel._isUserLogin.value = value.metadata?.isUserLoggedIn ?: false
                viewModel._userProfile.value = value.metadata?.selectedProfile
                viewModel._vodAsset.value = value.data.data
                // Runs after the asset is stored and before seasons are handled.
                viewModel.setTabsHeaderTitles()
                val seasons = value.data.data.seasons
                if (seasons != null) {
                    viewModel._assetSeasons.value = seasons
                    // The first season becomes selected. An empty list stores no selection, and
                    // null seasons leave the earlier season state untouched.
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
