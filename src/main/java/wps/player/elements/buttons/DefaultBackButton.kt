/*
 * A button that draws a focusable, clickable box around an icon and runs a callback when clicked.
 * Each setter stores a value in a plain field and returns the same instance, so calls can be
 * chained. The fields are read when content composes. One interaction source tracks focus, which
 * adds the focused border and is passed to focusableContent, where it picks the icon's color
 * filter.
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

class DefaultBackButton: FocusablePlayerElement() {

    //<editor-fold desc="Config::Basic">
    override var modifier: Modifier = Modifier
        .padding(start = 4.dp)
        .size(40.dp)

    /**
     * Chained after modifier only while focused, so it adds to the base padding and size rather
     * than replacing them.
     */
    var focusedModifier: Modifier = Modifier
        .border(2.dp, red, RoundedCornerShape(8.dp))

    var icon: Int = R.drawable.ic_wps_close

    var colorFilter: ColorFilter? = null

    /**
     * When null, the focused icon is drawn with no filter, even if colorFilter is set.
     */
    var focusedColorFilter: ColorFilter? = null
    //</editor-fold>

    //<editor-fold desc="Config::Composables">
    override var focusableContent: @Composable (Boolean) -> Unit = { isFocused ->
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            colorFilter = if (isFocused) focusedColorFilter else colorFilter
        )
    }

    /**
     * The same interactionSource goes to focusable and noRippleClickable, and isFocussed is
     * collected from it, so the border and filter follow this Box's own focus.
     */
    override var content: @Composable () -> Unit = { ->
        val background = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocussed by interactionSource.collectIsFocusedAsState()

        Box(
            modifier = modifier
                .then(if (isFocussed) focusedModifier else Modifier)
                .focusOnInitialVisibility(background, shouldAutoFocus)
                .focusable(
                    interactionSource = interactionSource
                )
                .noRippleClickable(
                    interactionSource = interactionSource
                ) {
                    // action is read when the click happens, so a later setAction still takes
                    // effect. While it is null, a click does nothing.
                    action?.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            focusableContent(isFocussed)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Events">
    var action: (()->Unit)? = null
    //</editor-fold>


    override fun setModifier(modifier: Modifier) = apply {
        // These fields are plain vars, not Compose state, so setting them does not by itself cause
        // recomposition.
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

    /**
     * Replacing this drops the default Image, so icon and both color filters stop being used
     * unless the new content reads them.
     */
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) = apply {
        this.focusableContent = content
    }

    fun setAction(action: () -> Unit) = apply {
        this.action = action
    }
}
