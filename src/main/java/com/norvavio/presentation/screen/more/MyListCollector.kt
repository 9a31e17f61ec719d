/*
 * Feeds each Result from the favourites-list use case flow into UserViewModel. Loading sends
 * Load(true), and Success hides the loader and publishes the response data into
 * viewModel._myListPagingData. Error and CountryBlockedError hide the loader and toast the
 * message, UnAuthorizedError signs out, and NotFound only sends ScreenEvent.NotFound.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.GetMyFavouritesListUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class MyListCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<GetMyFavouritesListUseCase.Response>> {
    override suspend fun emit(value: Result<GetMyFavouritesListUseCase.Response>) {
        if (value is Result.NotFound) {
            viewModel.events.send(
                ScreenEvent.NotFound
            )
        } else if (value is Result.Error) {
            // Here Load(false) goes out before the toast, the reverse of the Error branches in the
            // other two collectors.
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
            viewModel.events.send(
                ScreenEvent.ShowMessageToast(
                    value.message ?: ""
                )
            )
        } else if (value == Result.Loading) {
            viewModel.events.send(
                ScreenEvent.Load(
                    true
                )
            )
        } else if (value is Result.Success) {
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
            // Assigning the value replaces the previous one, so each success overwrites the list
            // rather than appending to it.
            viewModel._myListPagingData.value = (value.data.data)
        } else if (value is Result.UnAuthorizedError) {
            // No Load(false) is sent before signing out.
            viewModel.clearAllUserDataAndSignOut()
        } else if (value is Result.CountryBlockedError) {
            viewModel.events.send(
                ScreenEvent.ShowMessageToast(value.message ?: "")
            )
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
        }
    }
}
