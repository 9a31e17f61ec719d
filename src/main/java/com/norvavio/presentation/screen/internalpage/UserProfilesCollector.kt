/*
 * Copies the selected user profile from each successful profile request into the view model.
 * Loading, error and all other results are ignored, so the previous profile stays.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.GetSelectedUserProfileUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class UserProfilesCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<GetSelectedUserProfileUseCase.Response>> {
    override suspend fun emit(value: Result<GetSelectedUserProfileUseCase.Response>) {
        if (value is Result.Success) {
            viewModel._userProfile.value = value.data.data
        }
    }
}
