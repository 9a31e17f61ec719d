/*
 * Maps each profile-update result into view-model actions. Loading turns the loading indicator on.
 * Errors and country-blocked results show a toast and turn it off, and a success hides the save
 * button and turns it off.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.UpdateUserInfoUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class EditAccountCollector(
    private val viewModel: UserViewModel
) : FlowCollector<Result<UpdateUserInfoUseCase.Response>> {

    override suspend fun emit(value: Result<UpdateUserInfoUseCase.Response>) {
        when (value) {

            is Result.Error -> {
                // Unlike the country-blocked branch, which sends the toast first, this branch
                // clears the indicator before sending the toast.
                viewModel.events.send(ScreenEvent.Load(false))
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
            }

            Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(true))

            }

            is Result.Success -> {
                viewModel.showSaveButton(false)
                viewModel.events.send(ScreenEvent.Load(false))
            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.UnAuthorizedError -> {
                // Unauthorized results only trigger the view model's sign-out.
                viewModel.clearAllUserDataAndSignOut()
            }

            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }
            else -> Unit
        }
    }
}
