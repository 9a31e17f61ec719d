/*
 * Draws a player icon button that appears only while a shared Boolean state is true. The content
 * lambda builds a centred Box whose modifier chain adds a focus border, initial-focus handling,
 * focusability and a ripple-free click that runs the stored action. Inside it, focusableContent
 * draws the icon and switches color filters with focus. Each setter returns the same instance, so
 * configuration can be chained before content is composed.
 */
package wps.player.elements.buttons

import androidx.annotation.DrawableRes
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

class DefaultQualityButton : FocusablePlayerElement() {
    override var modifier = Modifier
        .padding(start = 8.dp)
        .size(40.dp)
    /**
     * Added after modifier only while the Box has focus, so it draws a red rounded border around
     * the padded 40 dp area.
     */
    var focusedModifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))
    var iconModifier: Modifier = Modifier
    var icon: Int = R.drawable.ic_wps_settings
    /**
     * A null filter draws the drawable untinted; focusedColorFilter replaces it while focused.
     */
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    /**
     * Read in content to decide whether anything is drawn at all; false by default, so the button
     * stays hidden until this or a state passed to setShowSource becomes true.
     */
    var showSource = mutableStateOf(false)

    /**
     * When null, a click is still consumed but does nothing.
     */
    var action: (() -> Unit)? = null

    /**
     * The isFocused argument comes from the interaction source in content, so a replacement given
     * to setFocusableContent gets the same focus signal.
     */
    override var focusableContent: @Composable (isFocused: Boolean) -> Unit = { isFocused ->
        Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = iconModifier,
                colorFilter = if (isFocused) focusedColorFilter else colorFilter
        )
    }

    override var content: @Composable () -> Unit = {
        val localShowSource = remember(showSource) { showSource }
        val focused = remember { mutableStateOf(false) }

        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState()

        if (localShowSource.value) {
            // focusable and noRippleClickable share one interaction source, which is what makes
            // the focus state collected above track this Box.
            val clickableModifier =
                    modifier
                            .then(if (isFocused.value) focusedModifier else Modifier)
                            .focusOnInitialVisibility(focused, shouldAutoFocus)
                            .focusable(interactionSource = interactionSource)
                            .noRippleClickable(interactionSource = interactionSource) { action?.invoke() }
            Box(
                    modifier = clickableModifier,
                    contentAlignment = Alignment.Center
            ) { focusableContent(isFocused.value) }
        }
    }

    /** CUSTOMISATION SETTERS */
    override fun setModifier(modifier: Modifier): DefaultQualityButton {
        // Replaces the default padding and size instead of adding to them, since content starts
        // its chain from this modifier.
        this.modifier = modifier
        return this
    }

    override fun setFocusableContent(content: @Composable (isFocused: Boolean) -> Unit): DefaultQualityButton {
        this.focusableContent = content
        return this
    }

    fun setFocusedModifier(modifier: Modifier): DefaultQualityButton {
        focusedModifier = modifier
        return this
    }

    fun setIconModifier(modifier: Modifier): DefaultQualityButton {
        iconModifier = modifier
        return this
    }

    fun setIcon(@DrawableRes icon: Int): DefaultQualityButton {
        this.icon = icon
        return this
    }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultQualityButton {
        this.colorFilter = colorFilter
        return this
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultQualityButton {
        this.focusedColorFilter = colorFilter
        return this
    }

    fun setShowSource(showSource: MutableState<Boolean>): DefaultQualityButton {
        // The passed state replaces the button's own, and the keyed remember in content picks up
        // the new object the next time content composes.
        this.showSource = showSource
        return this
    }

    fun setAction(action: () -> Unit): DefaultQualityButton {
        this.action = action
        return this
    }
}
