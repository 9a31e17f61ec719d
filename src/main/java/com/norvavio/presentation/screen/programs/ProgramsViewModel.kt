/*
 * Loads the program blocks for the screen by collecting the Result flow from
 * GetProgramsBlocksUseCase. Successful data is published through programsBlocks, while loading and
 * message events go out on the inherited events channel. An unauthorized result hands off to the
 * base class's sign-out.
 */
package com.norvavio.presentation.screen.programs

import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.blocks.GetProgramsBlocksUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProgramsViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getProgramsBlocksUseCase: GetProgramsBlocksUseCase,
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Starts empty, so observers see no blocks until the first Success arrives.
     */
    private val _programsBlocks = MutableStateFlow<List<BlockV2>>(emptyList())
    val programsBlocks: StateFlow<List<BlockV2>> = _programsBlocks.asStateFlow()

    /**
     * Each call launches a new collection in viewModelScope, which is cancelled when the ViewModel
     * is cleared.
     */
    fun getProgramsBlocks() {
        viewModelScope.launch {
            getProgramsBlocksUseCase.execute(GetProgramsBlocksUseCase.Request()).collect { result ->
                when (result) {
                    is Result.Error -> {
                        // A null error message becomes an empty toast text rather than skipping
                        // the toast.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        // Loading is switched off after an error so the indicator from
                        // Result.Loading doesn't stay on.
                        events.send(ScreenEvent.Load(false))
                    }

                    Result.Loading -> events.send(ScreenEvent.Load(true))

                    is Result.Success -> {
                        // Replaces the whole list with the list nested inside the success payload.
                        _programsBlocks.value = result.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> {}
                }
            }
        }
    }
}
