/*
 * Builds a share button for the player UI. The content lambda wraps an icon in a Box that reacts
 * to focus and clicks. Chained setters that return the same instance configure the base modifier,
 * the focus border, the icon, the two color filters and the click action. One interaction source
 * drives both the border and the focused flag passed to focusableContent.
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

class DefaultShareButton : FocusablePlayerElement() {
    /**
     * Added after the base modifier only while focused, so the border follows the padded 40dp box.
     */
    private var focusedModifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))
    override var modifier = Modifier.padding(start = 4.dp, end = 4.dp).size(40.dp)
    /**
     * These fields are plain vars, not Compose state, so changing them after composition does not
     * by itself trigger a recomposition.
     */
    private var icon = R.drawable.ic_wps_share
    private var colorFilter: ColorFilter? = null
    private var focusedColorFilter: ColorFilter? = null
    /**
     * Gets true while focused and then uses focusedColorFilter; a null filter draws the icon
     * unchanged.
     */
    override var focusableContent: @Composable (Boolean) -> Unit = {
        Image(
            painterResource(icon),
            "",
            colorFilter = if (it) focusedColorFilter else colorFilter
        )
    }
    /**
     * A null value makes clicks do nothing.
     */
    var action: (() -> Unit)? = null
    /**
     * focusable and noRippleClickable share one interaction source, so the focus collected from it
     * belongs to this Box. wasFocused is remembered across recompositions and passed with
     * shouldAutoFocus to focusOnInitialVisibility.
     */
    override var content: @Composable (() -> Unit) = {
        val wasFocused = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val modifier = modifier
            .then(if (isFocused) focusedModifier else Modifier)
            .focusOnInitialVisibility(wasFocused, shouldAutoFocus)
            .focusable(interactionSource = interactionSource)
            .noRippleClickable(interactionSource = interactionSource) {
                // The field is read when the click happens, so a later setAction still applies to
                // content that is already composed.
                action?.invoke()
            }
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            focusableContent(isFocused)
        }
    }

    /**
     * This replaces the whole default modifier, including its padding and 40dp size.
     */
    override fun setModifier(modifier: Modifier): DefaultShareButton {
        this.modifier = modifier
        return this
    }

    fun setFocusedModifier(modifier: Modifier): DefaultShareButton {
        this.focusedModifier = modifier
        return this
    }

    fun setIcon(icon: Int): DefaultShareButton {
        this.icon = icon
        return this
    }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultShareButton {
        this.colorFilter = colorFilter
        return this
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultShareButton {
        this.focusedColorFilter = colorFilter
        return this
    }

    /**
     * After this call, setIcon and both color filter setters no longer affect drawing unless the
     * new lambda reads them.
     */
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultShareButton {
        this.focusableContent = content
        return this
    }

    fun setAction(action: () -> Unit): DefaultShareButton {
        this.action = action
        return this
    }

    fun getFocusedModifier() = focusedModifier

    fun getIcon() = icon

    fun getColorFilter() = colorFilter

    fun getFocusedColorFilter() = focusedColorFilter
}
