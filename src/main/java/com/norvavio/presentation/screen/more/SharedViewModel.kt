/*
 * Holds observable state for the current video id, an audio flag and a nullable back event, plus a
 * list of cleared notification ids.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.utils.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SharedViewModel(clearAllUserDataUseCase: ClearAllUserDataUseCase) : BaseViewModel(
    clearAllUserDataUseCase = clearAllUserDataUseCase
) {
    val videoId = MutableStateFlow<String?>(null)
    val isAudio = MutableStateFlow(false)
    val authBackEvent = MutableStateFlow<ViewEvents?>(null)
    /**
     * A plain list rather than a flow, so changes to it are not observable.
     */
    val clearedNotifications = mutableListOf<String>()
}
