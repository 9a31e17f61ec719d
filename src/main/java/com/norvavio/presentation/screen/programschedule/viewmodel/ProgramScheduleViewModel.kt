/*
 * Loads one program's schedule through ProgramScheduleUseCase and exposes it as read-only state,
 * which starts as an empty ProgramScheduleItem. Each result the use case emits becomes screen
 * events. Loading shows the indicator, success stores the schedule and hides it, and error or
 * country-blocked results raise a toast and hide it. An unauthorized result clears user data and
 * signs out. The events channel and the sign-out helper come from BaseViewModel.
 */
package com.norvavio.presentation.screen.programschedule.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.vod.ProgramScheduleUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProgramScheduleViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    val programScheduleUseCase: ProgramScheduleUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    private val _programSchedule = MutableStateFlow(ProgramScheduleItem())
    val programSchedule: StateFlow<ProgramScheduleItem> = _programSchedule.asStateFlow()

    fun getProgramSchedule(id: String) {
        // Each call starts its own collection in viewModelScope, alongside any earlier one, and
        // all of them stop when the view model is cleared.
        viewModelScope.launch {
            programScheduleUseCase.execute(
                ProgramScheduleUseCase.Request(id)
            ).collect { result ->
                when (result) {
                    is Result.Error -> {
                        // A null message becomes an empty toast text, and Load(false) follows so
                        // the indicator is hidden after a failure.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))

                    }

                    Result.Loading -> {

                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        _programSchedule.value = result.data.programSchedule
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> {
                        clearAllUserDataAndSignOut()
                    }

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast((result.message ?: "")))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> {
                        // Any other Result subtype is only logged, and no event is sent.
                        Log.d("TAG", "getProgramSchedule: ")
                    }
                }
            }
        }
    }
}
