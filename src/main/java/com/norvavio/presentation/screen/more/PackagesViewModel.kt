/*
 * Loads the package list for a screen. getPackages collects the flow from PackagesListUseCase and
 * turns each Result into either new list state or one-off screen events such as loading, toasts
 * and not-found. The list sits in a private MutableStateFlow and is exposed read-only, so only
 * this view model writes it.
 */
package com.norvavio.presentation.screen.more

import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.packages.PackageEntity
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.PackagesListUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PackagesViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    val packagesListUseCase: PackagesListUseCase,
) : BaseViewModel(clearAllUserDataUseCase = clearAllUserDataUseCase) {

    /**
     * Starts empty, so observers see an empty list until a Success arrives; an error leaves the
     * last list in place.
     */
    private val _packagesList = MutableStateFlow(emptyList<PackageEntity>())
    val packagesList: StateFlow<List<PackageEntity>> = _packagesList.asStateFlow()

    /**
     * Each call launches a new collection in viewModelScope, so calling it twice runs two loads
     * side by side, and the work stops when the view model is cleared.
     */
    fun getPackages() {
        viewModelScope.launch {
            packagesListUseCase.execute(PackagesListUseCase.Request())
                .collect { response ->
                    when (response) {
                        is Result.NotFound -> {
                            events.send(ScreenEvent.NotFound)
                        }

                        is Result.Error -> {
                            // A null message still shows a toast, with empty text.
                            events.send(ScreenEvent.ShowMessageToast(response.message ?: ""))
                            events.send(ScreenEvent.Load(false))
                        }

                        Result.Loading -> {
                            events.send(ScreenEvent.Load(true))
                        }

                        is Result.Success -> {
                            _packagesList.value = response.data.data
                            events.send(ScreenEvent.Load(false))
                        }

                        is Result.UnAuthorizedError -> {
                            clearAllUserDataAndSignOut()
                        }

                        is Result.CountryBlockedError -> {
                            events.send(ScreenEvent.ShowMessageToast(response.message ?: ""))
                            events.send(ScreenEvent.Load(false))
                        }
                    }
                }
        }
    }

}
