/*
 * Collects local user-data results. On success it marks the user as logged in exactly when stored
 * data exists, and passes the stored auth token, which may be null, to a new PlayerConfig. Every
 * other result is ignored.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase

import prilevel.player.utils.PlayerConfig

import kotlinx.coroutines.flow.FlowCollector

class UserDataCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<GetUserLocalDataUseCase.Response>> {
    override suspend fun emit(value: Result<GetUserLocalDataUseCase.Response>) {
        when (value) {
            is Result.Success -> {
                viewModel._isUserLogin.value = value.data.data != null
                PlayerConfig().updateAuthorizationToken(value.data.data?.authToken)
            }


            else -> {}
        }
    }
}
