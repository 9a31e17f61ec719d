/*
 * Renders a focusable, clickable icon that runs the host's action, and nothing at all while
 * showSource returns false. Focus is tracked through one interaction source shared by the
 * focusable and click modifiers. The resulting flag picks the focused border and colour filter and
 * is passed to focusableContent. content reads the properties when it composes, so a setter's
 * change appears on the next recomposition.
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

/**
 * The button that starts the video again from its beginning once it has ended. It shows while
 * showSource returns true. Setters return this so calls can be chained.
 */
class DefaultReplayButton : FocusablePlayerElement() {
    /**
     * The default size of the clickable box. setModifier replaces it whole, so a new modifier
     * without a size drops the 60 dp.
     */
    override var modifier: Modifier = Modifier.size(60.dp)

    /**
     * Added after modifier only while the box has focus.
     */
    var focusedModifier: Modifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))

    var icon: Int = R.drawable.ic_wps_replay

    var colorFilter: ColorFilter? = null

    var focusedColorFilter: ColorFilter? = null

    /**
     * Defaults to false, so the button stays hidden until the host supplies a condition.
     */
    var showSource: () -> Boolean = { false }

    /**
     * Null leaves clicks doing nothing.
     */
    var action: (() -> Unit)? = null

    override var focusableContent: @Composable (Boolean) -> Unit = { isFocused ->
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            colorFilter = if (isFocused) focusedColorFilter else colorFilter
        )
    }

    override var content: @Composable () -> Unit = {
        if (showSource()) {
            // Created inside the showSource branch. When the button is hidden this state leaves
            // the composition, and it starts at false again the next time the button shows.
            val initialFocusState = remember { mutableStateOf(false) }
            // The same source feeds focusable and noRippleClickable, so isFocused follows the
            // focus those modifiers report.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            // Modifier order: modifier, then the focus border, then focusOnInitialVisibility with
            // shouldAutoFocus, then focus handling and finally the click.
            Box(
                modifier = modifier
                    .then(if (isFocused) focusedModifier else Modifier)
                    .focusOnInitialVisibility(initialFocusState, shouldAutoFocus)
                    .focusable(interactionSource = interactionSource)
                    .noRippleClickable(interactionSource = interactionSource) { action?.invoke() },
                contentAlignment = Alignment.Center
            ) { focusableContent(isFocused) }
        }
    }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    fun setFocusedModifier(modifier: Modifier) = apply { this.focusedModifier = modifier }

    fun setIcon(icon: Int) = apply { this.icon = icon }

    fun setColorFilter(colorFilter: ColorFilter?) = apply { this.colorFilter = colorFilter }

    fun setFocusedColorFilter(colorFilter: ColorFilter?) = apply { this.focusedColorFilter = colorFilter }

    fun setShowSource(showSource: () -> Boolean) = apply { this.showSource = showSource }

    /**
     * Replacing focusableContent drops the icon and both colour filters unless the new content
     * uses them.
     */
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) = apply { this.focusableContent = content }

    fun setAction(action: () -> Unit) = apply { this.action = action }
}
