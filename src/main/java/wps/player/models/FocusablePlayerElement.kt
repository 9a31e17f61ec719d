package wps.player.models

import androidx.compose.runtime.Composable

/**
 * An element that can take D-pad focus. The renderer marks one of them to take focus when it
 * first shows.
 */
abstract class FocusablePlayerElement : PlayerElement() {
    open var focusableContent: @Composable (Boolean) -> Unit = {}

    var autoFocus: Boolean = false

    val shouldAutoFocus: Boolean
        get() = autoFocus

    open fun setFocusableContent(content: @Composable (Boolean) -> Unit): FocusablePlayerElement = apply {
        this.focusableContent = content
    }
}
