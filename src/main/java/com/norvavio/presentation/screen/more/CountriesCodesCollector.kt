/*
 * Turns each Result from the countries-codes use case flow into effects on a shared UserViewModel.
 * It sends ScreenEvents through viewModel.events and, on success, writes the code list into
 * viewModel._countriesCodes. Loading sends Load(true), and Error, Success and CountryBlockedError
 * send Load(false) after their own work. NotFound and UnAuthorizedError send no Load event.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.CountriesCodesUseCase
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class CountriesCodesCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<CountriesCodesUseCase.Response>> {
    /**
     * Loading is matched by equality and every other case by an is-check, tested in this order; a
     * Result that matches none of the branches is ignored.
     */
    override suspend fun emit(value: Result<CountriesCodesUseCase.Response>) {

        if (value is Result.NotFound) {
            viewModel.events.send(
                ScreenEvent.NotFound
            )
        } else if (value is Result.Error) {
            // A null error message still shows a toast, with empty text.
            viewModel.events.send(
                ScreenEvent.ShowMessageToast(
                    value.message ?: ""
                )
            )
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )
        } else if (value == Result.Loading) {
            viewModel.events.send(
                ScreenEvent.Load(
                    true
                )
            )
        } else if (value is Result.Success) {
            // Success stores the list and sends Load(false), like the error branches.
            viewModel._countriesCodes.value = value.data.countriesCode
            viewModel.events.send(
                ScreenEvent.Load(
                    false
                )
            )

        } else if (value is Result.UnAuthorizedError) {
            // An unauthorized result navigates to the CheckEmail route instead of signing out,
            // unlike the other two collectors here.
            viewModel.events.send(
                ScreenEvent.NavigateTo(NavigationRoutes.CheckEmail.screenRout)
            )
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
