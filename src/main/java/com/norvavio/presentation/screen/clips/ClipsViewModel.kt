/*
 * Exposes a clip list and one clip's details to the UI as state flows, filled by collecting result
 * flows from two use cases inside the view model scope. Each result kind is turned into screen
 * events sent through the inherited events channel: loading on and off, toast messages and
 * not-found. An unauthorized result clears user data and signs out. Until getClips or
 * getClipDetails runs, the flows hold an empty list and a default item.
 */
package com.norvavio.presentation.screen.clips

import androidx.lifecycle.viewModelScope
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.clips.ClipDetailsUseCase
import com.norvavio.domain.useCase.clips.ClipsUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ClipsViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val clipsUseCase: ClipsUseCase,
    private val clipDetailsUseCase: ClipDetailsUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Starts empty, so observers see an empty list until a Success arrives; each Success replaces
     * the whole list.
     */
    private val _clipsList = MutableStateFlow<List<ClipsobjectsItem>>(listOf())
    val clipsList: StateFlow<List<ClipsobjectsItem>> = _clipsList.asStateFlow()

    /**
     * The default-constructed item is the placeholder before details load and whenever a Success
     * carries null data.
     */
    private val _clipDetails = MutableStateFlow(ClipsobjectsItem())
    val clipDetails: StateFlow<ClipsobjectsItem> = _clipDetails.asStateFlow()

    /**
     * Each call launches a new collection, and earlier ones are not cancelled, so repeated calls
     * run side by side and the last Success to arrive sets the list.
     */
    fun getClips() {
        viewModelScope.launch {
            clipsUseCase.execute(
                ClipsUseCase.Request()
            ).collect { result ->
                when (result) {
                    is Result.NotFound -> {
                        events.send(ScreenEvent.NotFound)
                    }
                    is Result.Error -> {
                        // Load(false) goes out before the toast, so loading ends even when orEmpty
                        // turns a null message into an empty toast.
                        events.send(ScreenEvent.Load(false))
                        events.send(ScreenEvent.ShowMessageToast(result.message.orEmpty()))
                    }
                    Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }
                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        result.data.let {
                            _clipsList.value = it.data
                        }
                    }
                    is Result.UnAuthorizedError -> {
                        // Handled by the base class, which was given clearAllUserDataUseCase at
                        // construction.
                        clearAllUserDataAndSignOut()
                    }

                    is Result.CountryBlockedError -> {
                        // The toast is sent before Load(false) here, the reverse of the Error
                        // branch.
                        events.send(ScreenEvent.ShowMessageToast(result.message.orEmpty()))
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Maps results the same way as getClips, but the request also fixes the media type string and
     * passes id through unchanged.
     */
    fun getClipDetails(id: String) {
        viewModelScope.launch {
            clipDetailsUseCase.execute(
                ClipDetailsUseCase.Request(
                    clipId = id, clipsMediaType = "vod_clips_assets_page"
                )
            ).collect { result ->
                when (result) {
                    is Result.NotFound -> {
                        events.send(ScreenEvent.NotFound)
                    }
                    is Result.Error -> {
                        events.send(ScreenEvent.Load(false))
                        events.send(ScreenEvent.ShowMessageToast(result.message.orEmpty()))
                    }
                    Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }
                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        result.data.let {
                            // A null payload becomes an empty item, so details shown from an
                            // earlier call are replaced rather than kept.
                            val clipsObjectsItem = it.data ?: ClipsobjectsItem()

                            _clipDetails.value = clipsObjectsItem


                        }
                    }
                    is Result.UnAuthorizedError -> {
                        clearAllUserDataAndSignOut()
                    }

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(result.message.orEmpty()))
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> {}
                }
            }
        }
    }

}
