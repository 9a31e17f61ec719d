/*
 * Holds the explore screen's block list and turns the results of GetExploreBlocksUseCase into UI
 * state and screen events. getExploreBlocks collects the use case's flow in viewModelScope, and
 * each emitted Result either replaces the list or sends loading, toast, not-found or sign-out
 * signals through the events channel inherited from BaseViewModel.
 */
package com.norvavio.presentation.screen.explore

import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.blocks.GetExploreBlocksUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ExploreViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getExploreBlocksUseCase: GetExploreBlocksUseCase,
) : BaseViewModel(clearAllUserDataUseCase) {
    /**
     * Starts empty, so the screen shows no blocks until the first Success arrives.
     */
    private val _exploreBlocks = MutableStateFlow<List<BlockV2>>(listOf())
    val exploreBlocks = _exploreBlocks.asStateFlow()


    fun getExploreBlocks() {
        viewModelScope.launch {
            // Each call starts its own collection; Loading sends Load(true), while Error, Success
            // and CountryBlockedError send Load(false).
            getExploreBlocksUseCase.execute(GetExploreBlocksUseCase.Request()).collect {
                when (it) {
                    is Result.Error -> {
                        // A null message becomes empty toast text.
                        events.send(ScreenEvent.ShowMessageToast(messageText = it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        _exploreBlocks.value = it.data.data
                        events.send(ScreenEvent.Load(false))

                    }
                    is Result.NotFound->{
                        events.send(ScreenEvent.NotFound)
                    }

                    is Result.UnAuthorizedError -> { clearAllUserDataAndSignOut() }

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(messageText = it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                }
            }
        }
    }

}
