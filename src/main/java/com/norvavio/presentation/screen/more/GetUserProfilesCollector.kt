/*
 * Stores fetched user profiles in the view model and makes sure one is selected. When the first
 * profile is not marked selected but has an id, that id is selected through the view model and
 * also passed to the player configuration. An unauthorized result signs the user out, passing
 * false to clearAllUserDataAndSignOut.
 */
package com.norvavio.presentation.screen.more

import android.content.Context

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.GetUserProfilesUseCase

import prilevel.player.utils.PlayerConfig

import kotlinx.coroutines.flow.FlowCollector

internal class GetUserProfilesCollector(
    private val viewModel: UserViewModel,
    private val context: Context
) : FlowCollector<Result<GetUserProfilesUseCase.Response>> {
    override suspend fun emit(value: Result<GetUserProfilesUseCase.Response>) {
        when (value) {
            is Result.UnAuthorizedError -> {
                //signOut
                viewModel.clearAllUserDataAndSignOut(false)
            }
            is Result.Success -> {
                viewModel._profilesViewState.value = value.data.data
                // An empty list makes firstOrNull return null, which fails the id check, so
                // nothing is selected.
                if (value.data.data.firstOrNull()?.isSelected != true && value.data.data.firstOrNull()?.id != null) {
                    viewModel.setSelectedUserProfile(value.data.data.firstOrNull()?.id!!, context)
                    PlayerConfig().updateProfileId(value.data.data.firstOrNull()?.id!!)
                }
            }

            else -> {}
        }
    }
}
