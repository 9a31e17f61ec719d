/*
 * Maps each clear-user-data result from the collected flow into view-model actions. Loading turns
 * the loading indicator on, and every final outcome except not-found and unauthorized turns it
 * off. A success also shows the deletion-success view.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ClearUserDataUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class ClearUserDataCollector(
    private val viewModel: UserViewModel
) : FlowCollector<Result<ClearUserDataUseCase.Response>> {

    override suspend fun emit(value: Result<ClearUserDataUseCase.Response>) {
        when (value) {

            is Result.Error -> {
                // A null error message becomes an empty toast text, and the toast is sent before
                // the loading indicator is cleared.
                viewModel.events.send(
                    ScreenEvent.ShowMessageToast(
                        value.message ?: ""
                    )
                )
                viewModel.events.send(ScreenEvent.Load(false))
            }

            Result.Loading -> {
                viewModel.events.send(ScreenEvent.Load(true))
            }

            is Result.Success -> {

                viewModel.events.send(ScreenEvent.Load(false))
                viewModel.showSuccessDeleteView()
            }

            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.UnAuthorizedError -> {
                // Unauthorized results send no toast or loading event and leave everything to the
                // view model's sign-out.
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
