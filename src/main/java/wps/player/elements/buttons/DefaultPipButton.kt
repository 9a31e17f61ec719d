/*
 * Builds a focusable icon button for the player whose look changes while it holds focus. The
 * content composable reads focus from one interaction source that is shared by focusable and the
 * click handler, then passes that flag to focusableContent, which picks the icon's colour filter.
 * Each setter returns the same instance, so calls can be chained before the content is composed.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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

public class DefaultPipButton : FocusablePlayerElement() {

    /**
     * When this is null, clicks are still consumed but do nothing.
     */
    public var action: (() -> Unit)? = null
    public var colorFilter: ColorFilter? = null
    
    /**
     * When the matching filter is null, the icon is drawn without any tint.
     */
    public var focusedColorFilter: ColorFilter? = null

    public var icon: Int = R.drawable.ic_wps_picture_in_picture

    /**
     * This is appended after the base modifier only while the button is focused. By default that
     * gives a 2dp red outline with 8dp rounded corners.
     */
    public var focusedModifier: Modifier = Modifier
        .border(width = 2.dp, color = red, shape = RoundedCornerShape(8.dp))

    override var modifier: Modifier = Modifier
        .padding(start = 4.dp, end = 4.dp)
        .size(40.dp)

    /**
     * A lambda set through setFocusableContent replaces this one, so it must read icon and the
     * colour filters itself if it still needs them.
     */
    override var focusableContent: @Composable (Boolean) -> Unit = { isFocused ->
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            colorFilter = if (isFocused) focusedColorFilter else colorFilter
        )
    }

    /**
     * The interaction source is remembered so focus state survives recomposition. shouldFocus
     * starts false and is passed with shouldAutoFocus to focusOnInitialVisibility.
     */
    override var content: @Composable () -> Unit = {
        val shouldFocus = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        Box(
            modifier = modifier
                .then(if (isFocused) focusedModifier else Modifier)
                .focusOnInitialVisibility(shouldFocus, shouldAutoFocus)
                .focusable(interactionSource = interactionSource)
                .noRippleClickable(interactionSource = interactionSource) { action?.invoke() },
            contentAlignment = Alignment.Center
        ) {
            focusableContent(isFocused)
        }
    }

    /**
     * This replaces the whole default, including the 4dp side padding and the 40dp size.
     */
    override fun setModifier(modifier: Modifier): DefaultPipButton = apply { this.modifier = modifier }

    public fun setFocusedModifier(modifier: Modifier): DefaultPipButton = apply { focusedModifier = modifier }
    public fun setIcon(icon: Int): DefaultPipButton = apply { this.icon = icon }

    public fun setColorFilter(colorFilter: ColorFilter?): DefaultPipButton = apply { this.colorFilter = colorFilter }

    public fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultPipButton = apply { this.focusedColorFilter = colorFilter }

    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultPipButton = apply { focusableContent = content }

    public fun setAction(action: () -> Unit): DefaultPipButton = apply { this.action = action }
}
