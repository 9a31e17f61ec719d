/*
 * Looks up a channel's details and publishes whether it has live audio, sending loading,
 * not-found, error and sign-out outcomes to the screen along the way. The use case's result flow
 * is collected inside viewModelScope, so collection ends when the view model is cleared.
 * Unauthorized results are handed to the base class's sign-out.
 */
package com.norvavio.presentation.screen.live

import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.player.ChannelDetailsUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DeepLinkViewModel(clearAllUserDataUseCase: ClearAllUserDataUseCase,
                        private val getChannelDetailsUseCase: ChannelDetailsUseCase) : BaseViewModel(
    clearAllUserDataUseCase
) {
    /**
     * Starts false, so observers see false until a Success result arrives; no other result changes
     * it.
     */
    private val _isLiveAudio:MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLiveAudio: StateFlow<Boolean> = _isLiveAudio.asStateFlow()

    fun checkIsLiveAudio(channelId:String?){
        viewModelScope.launch {
            // A null channelId launches a coroutine that does nothing, so no events are sent and
            // isLiveAudio keeps its value.
            channelId?.let {
                getChannelDetailsUseCase.execute(request = ChannelDetailsUseCase.Request(channelID = it)).collect{
                    when(it){
                        is Result.NotFound -> events.send(ScreenEvent.NotFound)
                        is Result.Loading -> events.send(ScreenEvent.Load(true))
                        is Result.Error -> {
                            events.send(ScreenEvent.Load(false))
                            // A null message is sent as an empty toast text.
                            events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        }
                        is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                        is Result.CountryBlockedError -> {
                            events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                            events.send(ScreenEvent.Load(false))
                        }
                        is Result.Success -> {
                            // The loader is hidden before the flag is updated.
                            events.send(ScreenEvent.Load(false))
                            // Treated as live audio unless the first channel says otherwise
                            _isLiveAudio.value = it.data.data.firstOrNull()?.channels?.firstOrNull()?.hasLiveAudio ?: true
                        }
                    }
                }
            }
        }
    }

}
