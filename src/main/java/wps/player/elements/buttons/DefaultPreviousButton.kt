/*
 * Draws a previous-track button for the player as a FocusablePlayerElement, configured through
 * chained setters that each return the same instance. The content composable renders nothing until
 * the showSource state is true. Once shown, one interaction source tracks focus for both focusable
 * and noRippleClickable. While focused, the button uses the focused border and focused color
 * filter, and a click runs action.
 */
package wps.player.elements.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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

class DefaultPreviousButton : FocusablePlayerElement() {
    override var modifier: Modifier = Modifier
        .padding(end = 8.dp)
        .size(40.dp)
    var focusedModifier: Modifier =
        Modifier.border(
            width = 2.dp, color = red, shape = RoundedCornerShape(8.dp)
        )
    var icon: Int = R.drawable.ic_wps_previous
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    /**
     * Decides whether the button is composed at all; setShowSource lets outside code pass its own
     * state to show or hide the button.
     */
    var showSource: MutableState<Boolean> = mutableStateOf(false)

    override var focusableContent: @Composable ((isFocused: Boolean) -> Unit) = { isFocused ->
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            colorFilter = if (isFocused) focusedColorFilter else colorFilter
        )
    }
    override var content: @Composable () -> Unit = {
        val localShowSource = remember(showSource) { showSource }
        val localNoAutoFocus = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        if (localShowSource.value) {
            // The focused border is chained after modifier, so with the defaults it is drawn
            // around the 40 dp box, inside the end padding.
            val buttonModifier = modifier
                .then(if (isFocused) focusedModifier else Modifier)
                .focusOnInitialVisibility(localNoAutoFocus,shouldAutoFocus)
                .focusable(
                    interactionSource = interactionSource
                )
                .noRippleClickable(
                    interactionSource = interactionSource,
                    onClick = { action?.invoke() }
                )


            Box(
                modifier = buttonModifier,
                contentAlignment = Alignment.Center
            ) {
                // Passing isFocused lets replacement content choose its own focused look; the
                // default switches between the two color filters.
                focusableContent(isFocused)
            }
        }
    }
    var action: (() -> Unit)? = null

    /**
     * Replaces the whole default, including its padding and size.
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

    fun setFocusedColorFilter(focusedColorFilter: ColorFilter?) = apply {
        this.focusedColorFilter = focusedColorFilter
    }

    fun setShowSource(showSource: MutableState<Boolean>) = apply {
        this.showSource = showSource
    }

    override fun setFocusableContent(content: @Composable ((isFocused: Boolean) -> Unit)) = apply {
        this.focusableContent = content
    }

    fun setAction(action: () -> Unit) = apply {
        this.action = action
    }

}
