/*
 * Loads a channel's content blocks and a program schedule, and exposes each as a StateFlow for the
 * screen. Each public method launches a coroutine in viewModelScope that collects a use case's
 * Result flow. Loading shows the loader, while Success, Error and CountryBlockedError hide it
 * again. UnAuthorizedError hands off to the base class to sign out. The two loads run
 * independently and share only the inherited events channel.
 */
package com.norvavio.presentation.screen.channel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import com.norvavio.domain.useCase.blocks.GetChannelBlocksUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase
import com.norvavio.domain.useCase.vod.ProgramScheduleUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChannelViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getChannelBlocksUseCase: GetChannelBlocksUseCase,
    private val getUserLocalDataUseCase: GetUserLocalDataUseCase,
    val programScheduleUseCase: ProgramScheduleUseCase,
) : BaseViewModel(
    clearAllUserDataUseCase
) {

    /**
     * Starts empty and is replaced as a whole on each Success of getChannelBlocks, never appended
     * to.
     */
    private val _channelBlocks: MutableStateFlow<List<BlockV2>> = MutableStateFlow(emptyList())
    val channelBlocks: StateFlow<List<BlockV2>> = _channelBlocks.asStateFlow()

    /**
     * Stays false until a blocks Success whose metadata reports a logged-in user.
     */
    private val _isUserLogin: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isUserLogin: StateFlow<Boolean> = _isUserLogin.asStateFlow()

    /**
     * Holds a default-constructed item until the first schedule Success arrives.
     */
    private val _programSchedule: MutableStateFlow<ProgramScheduleItem> =
        MutableStateFlow(ProgramScheduleItem())
    val programSchedule: StateFlow<ProgramScheduleItem> = _programSchedule.asStateFlow()

    /**
     * Each call launches a new collector, so repeated calls can overlap, and the last Success to
     * arrive sets the value.
     */
    fun getProgramSchedule(id: String) {
        viewModelScope.launch {
            programScheduleUseCase.execute(ProgramScheduleUseCase.Request(id)).collect { result ->
                when (result) {
                    is Result.Error -> {
                        // A null message becomes an empty toast. Load(false) follows so the loader
                        // shown by Loading is hidden again.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        _programSchedule.value = result.data.programSchedule
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> {
                        // Delegates clearing user data and signing out to the base class. This
                        // branch sends no event itself.
                        clearAllUserDataAndSignOut()
                    }
                    is Result.CountryBlockedError -> {
                        events.send(
                            ScreenEvent.ShowMessageToast(
                                result.message ?: ""
                            )
                        )
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> {
                        // Any other Result kind, such as NotFound, is only logged here.
                        Log.d("TAG", "getProgramSchedule: ")
                    }
                }
            }
        }
    }

    fun getChannelBlocks(channelId: String) {
        viewModelScope.launch {
            getChannelBlocksUseCase.execute(GetChannelBlocksUseCase.Request(channelId))
                .collect { result ->
                    when (result) {
                        is Result.NotFound-> {
                            events.send(ScreenEvent.NotFound)
                        }
                        is Result.Error -> {
                            events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                            events.send(ScreenEvent.Load(false))
                        }

                        is Result.Loading -> {
                            events.send(ScreenEvent.Load(true))
                        }

                        is Result.Success -> {
                            // A null metadata or a null flag compares unequal to true, so either
                            // counts as logged out.
                            _isUserLogin.value = result.metadata?.isUserLoggedIn == true
                            // The block list sits one level inside the success payload, at
                            // data.data.
                            _channelBlocks.value = (result.data.data)
                            events.send(ScreenEvent.Load(false))
                        }

                        is Result.UnAuthorizedError -> {
                            clearAllUserDataAndSignOut()
                        }

                        is Result.CountryBlockedError -> {
                            events.send(
                                ScreenEvent.ShowMessageToast(
                                    result.message ?: ""
                                )
                            )
                            events.send(ScreenEvent.Load(false))
                        }

                        else -> {}
                    }
                }
        }
    }
}
