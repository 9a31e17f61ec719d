/*
 * Turns the broadcaster use case's results into screen state. getBroadcasterInfo launches a
 * coroutine in viewModelScope and collects the flow of results. Each result becomes loading,
 * not-found or toast events sent through the inherited events channel. Successful paging data is
 * published through assetsBlocks, and unauthorized results go to the inherited clear-data and
 * sign-out path.
 */
package com.norvavio.presentation.screen.broadcaster

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.norvavio.domain.entity.broadcaster.BroadcasterData
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.broadcaster.GetBroadcasterUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BroadcasterViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getBroadcasterUseCase: GetBroadcasterUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Starts as empty paging data so collectors of assetsBlocks have a value before any load
     * finishes. Only the Success branch replaces it.
     */
    private val _assetsBlocks =
        MutableStateFlow<PagingData<BroadcasterData>>(PagingData.empty())
    val assetsBlocks = _assetsBlocks.asStateFlow()

    /**
     * Loads the broadcaster data and reports each result state as a screen event.
     */
    fun getBroadcasterInfo(Id: String, channelId: String?) {
        viewModelScope.launch {
            // viewModelScope is also handed to the use case inside the request. collect suspends
            // this coroutine until the returned flow completes.
            getBroadcasterUseCase.execute(
                GetBroadcasterUseCase.Request(
                    id = Id,
                    channelId = channelId,
                    scope = viewModelScope
                )
            ).collect { result ->
                when (result) {
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)

                    is Result.Loading -> events.send(ScreenEvent.Load(true))

                    is Result.Error -> {
                        // Loading is switched off before the toast. A null message is replaced by
                        // an empty string, so the toast is still sent.
                        events.send(ScreenEvent.Load(false))
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    }

                    is Result.UnAuthorizedError -> {
                        clearAllUserDataAndSignOut()
                    }

                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        // result.data.data is the PagingData. Each success overwrites the previous
                        // value rather than merging with it.
                        _assetsBlocks.value = result.data.data
                    }

                    is Result.CountryBlockedError -> {
                        // Unlike the Error branch, the toast is sent before loading is switched
                        // off.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> Unit
                }
            }
        }
    }
}
