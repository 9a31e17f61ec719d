/*
 * Draws a forward button for the player whose appearance follows its focus state, with every look
 * and click setting open to change through chained setters. The content lambda builds a modifier
 * chain from the base modifier, a focus-only modifier, the initial auto-focus helper, focusability
 * and a ripple-free click handler, then centers the focusable content in a Box. Both focusable and
 * noRippleClickable receive one shared interaction source, and isFocused is read from that same
 * source. The flag is passed to the focusable content, which by default picks the focused or
 * unfocused color filter for the icon. Each setter returns this for chaining and writes a plain
 * var that the composable lambdas read when they run.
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
import androidx.compose.runtime.getValue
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

open class DefaultForwardButton : FocusablePlayerElement() {
    override var content: @Composable () -> Unit = @Composable {
        // Tracks whether the initial-visibility auto focus has already been handled
        val isVisible = remember { mutableStateOf(false) }

        val interactionSource = remember { MutableInteractionSource() }
        // Focus events from the focusable modifier below reach this state because they share this
        // interaction source.
        val isFocused by interactionSource.collectIsFocusedAsState()

        val currentModifier = modifier
            .then(if (isFocused) focusedModifier else Modifier)
            .focusOnInitialVisibility(isVisible, shouldAutoFocus)
            .focusable(interactionSource = interactionSource)
            .noRippleClickable(interactionSource = interactionSource) {
                // With no action set, a click does nothing.
                action?.invoke()
            }

        Box(
            modifier = currentModifier,
            contentAlignment = Alignment.Center
        ) {
            // The focus flag is passed down so replacement content can style itself the same way.
            focusableContent(isFocused)
        }
    }

    override var focusableContent: @Composable (Boolean) -> Unit = @Composable { isFocused ->
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            colorFilter = if(isFocused) focusedColorFilter else colorFilter,
        )
    }

    /**
     * setModifier replaces this whole value, so the 60dp size is lost unless the new modifier sets
     * a size.
     */
    override var modifier: Modifier = Modifier.Companion.size(60.dp)

    /**
     * Applied only while focused, giving by default a 2dp red border with 8dp rounded corners.
     */
    var focusedModifier: Modifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))

    var icon: Int = R.drawable.ic_wps_forward

    var colorFilter: ColorFilter? = null
    /**
     * A null filter draws the icon untinted.
     */
    var focusedColorFilter: ColorFilter? = null

    var action: (() -> Unit)? = null

    override fun setModifier(modifier: Modifier): DefaultForwardButton = apply {
        this.modifier = modifier
    }

    fun setFocusedModifier(modifier: Modifier): DefaultForwardButton = apply {
        focusedModifier = modifier
    }

    fun setIcon(icon: Int): DefaultForwardButton = apply {
        this.icon = icon
    }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultForwardButton = apply {
        this.colorFilter = colorFilter
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultForwardButton = apply {
        focusedColorFilter = colorFilter
    }

    /**
     * Content set here replaces the default Image, so icon and both color filters have no effect
     * unless the new content reads them.
     */
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultForwardButton = apply {
        focusableContent = content
    }

    fun setAction(action: () -> Unit): DefaultForwardButton = apply {
        this.action = action
    }
}
