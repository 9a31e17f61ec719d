/*
 * Draws a player episode button: an icon centred in a box that can take focus, gets a border and
 * an alternate tint while focused, and runs a callback when clicked. Each setter returns the same
 * instance, so properties can be chained before the content lambda is composed. On each
 * composition, content reads showSource and emits the box only when it returned true. One
 * interaction source carries focus state to both the border choice and the icon lambda.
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

class DefaultEpisodeButton : FocusablePlayerElement() {
    /**
     * Default layout is an 8 dp start inset and a 40 dp square. setModifier replaces this whole
     * chain, so a caller's modifier must repeat the size and padding to keep them.
     */
    override var modifier: Modifier = Modifier
        .padding(
            start = 8.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        )
        .size(40.dp)

    /**
     * Added after the base modifier only while focused, giving a red 2 dp rounded border by
     * default.
     */
    var focusedModifier: Modifier =
        Modifier.border(2.dp, red, RoundedCornerShape(8.dp))

    var icon = R.drawable.ic_wps_episodes
    var colorFilter: ColorFilter? = null
    /**
     * Both filters default to null, so the icon stays untinted in either state until a setter
     * supplies one.
     */
    var focusedColorFilter: ColorFilter? = null
    /**
     * With the default source returning false, content emits nothing until setShowSource is
     * called.
     */
    var showSource: () -> Boolean = { false }

    /**
     * Receives the current focus flag and picks focusedColorFilter when it is true, colorFilter
     * otherwise.
     */
    override var focusableContent: @Composable (Boolean) -> Unit =
        { focused ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                colorFilter = if (focused) focusedColorFilter else colorFilter
            )
        }

    override fun setModifier(modifier: Modifier): DefaultEpisodeButton {
        this.modifier = modifier
        return this
    }

    fun setFocusedModifier(modifier: Modifier) = apply { focusedModifier = modifier }

    fun setIcon(icon: Int) = apply { this.icon = icon }

    fun setColorFilter(colorFilter: ColorFilter?) = apply { this.colorFilter = colorFilter }

    fun setFocusedColorFilter(colorFilter: ColorFilter?) =
        apply { this.focusedColorFilter = colorFilter }

    fun setShowSource(showSource: () -> Boolean) = apply { this.showSource = showSource }

    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultEpisodeButton =
        apply { this.focusableContent = content }

    override var content: @Composable () -> Unit = {
        val show = showSource()
        // Re-evaluated only when the current visibility flag changes
        val shouldShowButton = remember(show) { showSource() }
        val hasBeenFocused = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        if (shouldShowButton) {
            // The same interactionSource goes to focusable and noRippleClickable, and its focus
            // state becomes isFocused. That value picks the border and is passed to
            // focusableContent. hasBeenFocused is remembered across recompositions for
            // focusOnInitialVisibility.
            val focusedMod = modifier
                .then(if (isFocused) focusedModifier else Modifier)
                .focusOnInitialVisibility(hasBeenFocused, shouldAutoFocus)
                .focusable(interactionSource = interactionSource)
                .noRippleClickable(interactionSource = interactionSource) {
                    // action is null by default, so a click does nothing until setAction supplies
                    // a callback.
                    action?.invoke()
                }

            Box(
                modifier = focusedMod,
                contentAlignment = Alignment.Center
            ) {
                focusableContent.invoke(isFocused)
            }
        }
    }

    /**
     * Declared after content, but the click lambda reads it through this only when a click
     * happens, so this order is fine.
     */
    var action: (() -> Unit)? = null
    fun setAction(action: () -> Unit) = apply { this.action = action }
}
