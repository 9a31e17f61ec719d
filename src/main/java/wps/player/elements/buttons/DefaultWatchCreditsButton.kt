/*
 * Draws a player button that, only while showSource returns true, shows a rounded, focusable,
 * clickable box holding one line of text and runs action on click. One MutableInteractionSource is
 * shared by the focus and click modifiers; the focus state collected from it picks focusedModifier
 * and focusedTextStyle. Setters return the same instance for chaining.
 */
package wps.player.elements.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.models.FocusablePlayerElement
import wps.player.theme.defaultFontFamily
import wps.player.theme.lightBlack
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultWatchCreditsButton: FocusablePlayerElement() {
    var action: (() -> Unit)? = null

    override var modifier: Modifier = Modifier
        .absolutePadding(right = 16.dp, bottom = 32.dp)
        .width(156.dp)
        .height(50.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(lightBlack)

    var focusedModifier: Modifier = Modifier
        .background(red)

    var textStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )

    /**
     * By default this matches textStyle, so focus changes only the background until
     * setFocusedTextStyle is called.
     */
    var focusedTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )

    var showSource: () -> Boolean = { false }
    /**
     * Held as Compose state, so a later setTextSource recomposes the shown text; null shows as an
     * empty string.
     */
    val textSource: MutableState<String?> = mutableStateOf(null)

    override var focusableContent: @Composable (Boolean) -> Unit =
        @Composable { isFocused: Boolean ->
            val text by remember { textSource }
            // Kept to one unwrapped line, so long text is cut with an ellipsis at the 156.dp
            // default width.
            Text(
                text = text ?: "",
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = if (isFocused) focusedTextStyle else textStyle
            )
        }

    override var content: @Composable () -> Unit = @Composable {
        val rawShow = showSource()
        // The keyed remember calls showSource again only when rawShow differs from the previous
        // composition.
        val show = remember(rawShow) { showSource() }
        // Remembered before the if, so it keeps its value while the box is hidden and shown again.
        val wasFocused = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        // Both focusable and noRippleClickable get this source, so focus gained through either
        // drives the highlight.
        val isFocusedState = interactionSource.collectIsFocusedAsState()

        if (show) Box(
            modifier = modifier
                .then(if (isFocusedState.value) focusedModifier else Modifier)
                .focusOnInitialVisibility(wasFocused, shouldAutoFocus)
                .focusable(
                    true,
                    interactionSource,
                )
                .noRippleClickable(interactionSource = interactionSource) { action?.invoke() },
            contentAlignment = Alignment.Center,
        ) {
            focusableContent(isFocusedState.value)
        }
    }

    /**
     * Replaces the whole default chain, so the padding, size, clip and background must be given
     * again if still wanted.
     */
    override fun setModifier(modifier: Modifier): DefaultWatchCreditsButton {
        this.modifier = modifier
        return this
    }

    fun setFocusedModifier(modifier: Modifier): DefaultWatchCreditsButton {
        focusedModifier = modifier
        return this
    }

    fun setTextStyle(textStyle: TextStyle): DefaultWatchCreditsButton {
        this.textStyle = textStyle
        return this
    }

    fun setFocusedTextStyle(textStyle: TextStyle): DefaultWatchCreditsButton {
        focusedTextStyle = textStyle
        return this
    }

    fun setShowSource(showSource: () -> Boolean): DefaultWatchCreditsButton {
        this.showSource = showSource
        return this
    }

    /**
     * Writes into the existing state rather than swapping the object, so the State already read by
     * focusableContent sees the new value.
     */
    fun setTextSource(textSource: String): DefaultWatchCreditsButton {
        this.textSource.value = textSource
        return this
    }

    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultWatchCreditsButton {
        this.focusableContent = content
        return this
    }

    fun setAction(action: () -> Unit): DefaultWatchCreditsButton {
        this.action = action
        return this
    }
}
