/*
 * Draws a rewind button as a focusable, clickable box around an image, for use as a player
 * element. One interaction source tracks focus, and that focus flag drives both the box's focused
 * modifier and the image's color filter. Each setter returns the same instance so calls can be
 * chained, and the properties are read when the content composes.
 */
package wps.player.elements.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.theme.red
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

open class DefaultRewindButton : FocusablePlayerElement() {
    override var modifier = Modifier
        .size(60.dp)

    /**
     * Chained after the base modifier only while focused, so replacing it also replaces the
     * default red rounded border.
     */
    var focusedModifier = Modifier
        .border(
            2.dp, red,
            RoundedCornerShape(8.dp)
        )

    var icon = R.drawable.ic_wps_rewind

    /**
     * Null draws the icon untinted when unfocused.
     */
    var colorFilter: ColorFilter? = null

    var focusedColorFilter: ColorFilter? = null

    /**
     * While null, a click does nothing.
     */
    var action: (() -> Unit)? = null

    /**
     * Takes the current focus flag; replacing this lambda through setFocusableContent means the
     * icon and both color filters are no longer used.
     */
    override var focusableContent: @Composable (Boolean) -> Unit = {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            colorFilter = if (it) focusedColorFilter else colorFilter
        )
    }

    /**
     * The same interaction source goes to focusable and noRippleClickable, so the focus that
     * collectIsFocusedAsState reads comes from this box.
     */
    override var content: @Composable () -> Unit = {
        val requiresFocusRequest = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val focused = interactionSource.collectIsFocusedAsState()
        Box(
            modifier = modifier
                .then(if (focused.value) focusedModifier else Modifier)
                .focusOnInitialVisibility(requiresFocusRequest, shouldAutoFocus)
                .focusable(
                    interactionSource = interactionSource
                )
                .noRippleClickable(
                    interactionSource = interactionSource
                ) { action?.invoke() },
            contentAlignment = Alignment.Center
        ) {
            // Passing focused.value makes the inner content recompose whenever focus changes.
            focusableContent(focused.value)
        }
    }

    /**
     * Returns this element for chaining, like every setter below.
     */
    override fun setModifier(modifier: Modifier) = apply {
        this.modifier = modifier
    }

    fun setFocusedModifier(modifier: Modifier) = apply {
        this.focusedModifier = modifier
    }

    fun setIcon(icon: Int) = apply {
        this.icon = icon
    }

    fun setColorFilter(colorFilter: ColorFilter?) = apply {
        this.colorFilter = colorFilter
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?) = apply {
        this.focusedColorFilter = colorFilter
    }

    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) = apply {
        this.focusableContent = content
    }

    fun setAction(action: () -> Unit) = apply {
        this.action = action
    }
}
