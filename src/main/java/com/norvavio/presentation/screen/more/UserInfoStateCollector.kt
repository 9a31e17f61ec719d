/*
 * Handles user-info results for the account form. Success clears loading, publishes the user and
 * rebuilds accountFormState by copying the names, email and password. It also splits the stored
 * phone into local number, dialing code, region and flag through view-model helpers. NotFound
 * sends a not-found event, and errors and country blocks send a toast plus stop-loading.
 * Unauthorized signs out.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.GetUserInfoUseCase
import com.norvavio.presentation.screen.account.components.updateaccount.getFlag
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

class UserInfoStateCollector(
    private val viewModel: UserViewModel,
) : FlowCollector<Result<GetUserInfoUseCase.Response>> {
    override suspend fun emit(value: Result<GetUserInfoUseCase.Response>) {

        when (value) {
            is Result.Success -> {
                viewModel.events.send(ScreenEvent.Load(false))
                viewModel._userData.value = value.data.user
                // copy keeps every form field not listed here unchanged. getRegionCode is called
                // twice on the same phone, once for the code and once for the flag.
                viewModel.accountFormState = viewModel.accountFormState.copy(
                    firstName = value.data.user.firstName,
                    lastName = value.data.user.lastName,
                    email = value.data.user.email,
                    phoneNumber = viewModel.getPhone(value.data.user.phone),
                    countryCodeNumber = viewModel.getCountryCodeFromPhone(value.data.user.phone) ?: "",
                    countryCode = viewModel.getRegionCode(value.data.user.phone),
                    countryFlag = getFlag(viewModel.getRegionCode(value.data.user.phone)),
                    password = value.data.user.password,
                )

            }

            is Result.NotFound -> {
                // No stop-loading event is sent here, unlike the other failure branches.
                viewModel.events.send(ScreenEvent.NotFound)

            }

            is Result.Error -> {
                viewModel.events.send(ScreenEvent.Load(false))
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()

            }


            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }

            // Starts the loader that the success and failure branches later clear.
            Result.Loading -> viewModel.events.send(ScreenEvent.Load(true))
            else -> {}
        }
    }
}
