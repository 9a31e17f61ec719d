/*
 * Loads podcast blocks for a screen. gePodcastBlocks collects the use case's result flow and
 * publishes each successful list through podcastBlocks. Loading, error and country-block results
 * go out as screen events on the inherited events channel. An unauthorized result calls the
 * inherited clearAllUserDataAndSignOut instead of sending an event.
 */
package com.norvavio.presentation.screen.podcast

import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.blocks.GetPodcastsBlocksUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PodcastViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getPodcastsBlocksUseCase: GetPodcastsBlocksUseCase
) : BaseViewModel(clearAllUserDataUseCase = clearAllUserDataUseCase) {

    /**
     * Starts empty, so observers see an empty list until the first success arrives; each success
     * replaces the list rather than appending to it.
     */
    private val _podcastBlocks = MutableStateFlow<List<BlockV2>>(listOf())
    val podcastBlocks: StateFlow<List<BlockV2>> = _podcastBlocks.asStateFlow()

    /**
     * Each call launches a new collection in viewModelScope, so repeated calls run side by side
     * and whichever success arrives last sets the list.
     */
    fun gePodcastBlocks() {
        viewModelScope.launch {
            getPodcastsBlocksUseCase.execute(request = GetPodcastsBlocksUseCase.Request())
                .collect { it ->
                    when (it) {
                        is Result.Success -> {
                            val podcastBlocks = it.data
                            // The success payload wraps the list in its own data field, so the
                            // blocks are taken one level down.
                            _podcastBlocks.value = podcastBlocks.data
                            events.send(ScreenEvent.Load(false))
                        }

                        // Loading turns the indicator on; success, error and country-blocked
                        // results turn it off, while the unauthorized and unmatched cases leave it
                        // unchanged.
                        Result.Loading -> events.send(ScreenEvent.Load(true))
                        is Result.Error -> {
                            // The toast is sent before the loading flag is cleared, and a null
                            // message falls back to an empty string.
                            events.send(ScreenEvent.ShowMessageToast(messageText = (it.message ?: "")))
                            events.send(ScreenEvent.Load(false))
                        }

                        is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                        is Result.CountryBlockedError -> {
                            events.send(ScreenEvent.ShowMessageToast(messageText = (it.message ?: "")))
                            events.send(ScreenEvent.Load(false))
                        }

                        else -> {}
                    }
                }
        }
    }
}
