/*
 * Lists every event kind as a subclass of one sealed class, so a when over ScreenEvent can be
 * exhaustive, and each kind carries only the data it needs.
 */
package com.norvavio.presentation.utils

import androidx.compose.ui.focus.FocusDirection
import com.norvavio.presentation.navigation.ViewEvents

sealed class ScreenEvent {
    /**
     * With no argument, focus moves down.
     */
    data class MoveFocus(val direction: FocusDirection = FocusDirection.Down) : ScreenEvent()
    data object ClearFocus : ScreenEvent()
    data object HideKeyboard : ScreenEvent()
    /**
     * The show flag picks between showing and hiding, whereas HideKeyboard only hides.
     */
    data class UpdateKeyboard(val show: Boolean) : ScreenEvent()
    data object Pop : ScreenEvent()
    data class PopUpTo(val route: String, val popRoute: String) : ScreenEvent()
    data class PopEverythingUpTo(val route: String) : ScreenEvent()
    data class NavigateTo(val route: String, val isSingleTop: Boolean = false) : ScreenEvent()
    data object PopBackStackToRoot : ScreenEvent()
    data class Navigate(val viewEvent: ViewEvents) : ScreenEvent()
    data class RemoveCurrentAndNavigateTo(val route: String) : ScreenEvent()
    data object NotFound : ScreenEvent()
    /**
     * ShowToast carries a numeric message id, while ShowMessageToast carries the text itself.
     */
    data class ShowToast(val messageId: Int) : ScreenEvent()
    data class ShowMessageToast(val messageText: String) : ScreenEvent()
    data class Load(val isLoading: Boolean) : ScreenEvent()
}
