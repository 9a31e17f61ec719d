/*
 * Loads the social network list through a use case and exposes it to the screen as a state flow,
 * reporting progress and errors as screen events. getSocialNetworks collects the use case's
 * results in the view model scope. Each result turns the loading indicator on or off, then
 * replaces the list on success, shows a toast on error, or clears user data and signs out when
 * unauthorized.
 */
package com.norvavio.presentation.screen.more

import androidx.lifecycle.viewModelScope
import com.norvavio.data.data.response.defaultResponse.socialnetworks.SocialNetworkEntity
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.SocialNetworkUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SocialNetworksViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val socialNetworkUseCase: SocialNetworkUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Starts empty, so observers see no networks until a success result arrives.
     */
    private val _socialNetworks: MutableStateFlow<ArrayList<SocialNetworkEntity>> =
        MutableStateFlow(arrayListOf())
    val socialNetworks: StateFlow<ArrayList<SocialNetworkEntity>> = _socialNetworks.asStateFlow()

    fun getSocialNetworks() {
        viewModelScope.launch {
            // Each call launches a separate collection, so calling this again does not cancel an
            // earlier one.
            socialNetworkUseCase.execute(SocialNetworkUseCase.Request()).collect { result ->
                when (result) {
                    is Result.Error -> {
                        events.send(ScreenEvent.Load(false))
                        // A null message still sends a toast, with empty text.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    }

                    Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        // Replaces the whole list rather than merging with earlier results.
                        _socialNetworks.value = result.data.list
                    }

                    is Result.UnAuthorizedError -> {
                        events.send(ScreenEvent.Load(false))
                        clearAllUserDataAndSignOut(false)
                    }

                    is Result.CountryBlockedError -> {
                        // Unlike the Error branch, the toast is sent before the loader is hidden.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> {}
                }
            }
        }
    }
}
