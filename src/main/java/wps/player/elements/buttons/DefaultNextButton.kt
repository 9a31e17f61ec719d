/*
 * Defines a configurable "next" player button that draws an icon inside a focusable, clickable box
 * and switches to a red rounded border and an optional alternate color filter while focused.
 * Callers configure it with chained setters that each return the same instance, then compose its
 * content lambda. A shared MutableState<Boolean> controls visibility. One interaction source feeds
 * both the focusable and click modifiers, and the focus flag it yields picks both the border and
 * the icon filter.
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

class DefaultNextButton : FocusablePlayerElement() {

    /**
     * Padding comes before size, so the layout is 48dp wide while the bordered, clickable area
     * stays a 40dp square.
     */
    override var modifier: Modifier = Modifier
        .padding(end = 8.dp)
        .size(40.dp)

    var focusedModifier = Modifier.border(width = 2.dp, color = red, shape = RoundedCornerShape(8.dp))

    @DrawableRes
    var icon: Int = R.drawable.ic_wps_next

    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null

    /**
     * Defaults to false, so the button draws nothing until a visible state is passed through
     * setShowSource or this value is set true.
     */
    var showSource: MutableState<Boolean> = mutableStateOf(false)

    /**
     * While null, clicks do nothing.
     */
    var action: (() -> Unit)? = null

    override var focusableContent: @Composable (Boolean) -> Unit = { isFocused: Boolean ->
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            colorFilter = if (isFocused) focusedColorFilter else colorFilter,
        )
    }

    override var content: @Composable () -> Unit = {
        // The button is only composed while the shared source state is true
        remember(showSource) { showSource }.run {
            // This flag and the interaction source are remembered outside the visibility check, so
            // they persist while the button is hidden and shown again, as long as the content
            // stays composed.
            val isInitialFocusSet = remember {
                mutableStateOf(false)
            }
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // Both modifiers below share this interaction source, so the focus interactions that
            // focusable emits update this flag.
            val isFocused by interactionSource.collectIsFocusedAsState()
            if (value) {
                Box(
                    modifier = modifier
                        .then(if (isFocused) focusedModifier else Modifier)
                        .focusOnInitialVisibility(isInitialFocusSet, shouldAutoFocus)
                        .focusable(interactionSource = interactionSource)
                        .noRippleClickable(interactionSource = interactionSource) { action?.invoke() },
                    contentAlignment = Alignment.Center,
                ) {
                    focusableContent(isFocused)
                }
            }
        }
    }

    /**
     * These setters write plain properties rather than Compose state, so a change made after
     * composition shows only on a later recomposition, such as one caused by showSource's value or
     * the focus flag changing.
     */
    override fun setModifier(modifier: Modifier): DefaultNextButton = apply {
        this.modifier = modifier
    }

    fun setFocusedModifier(modifier: Modifier): DefaultNextButton = apply {
        this.focusedModifier = modifier
    }

    fun setIcon(@DrawableRes icon: Int): DefaultNextButton = apply {
        this.icon = icon
    }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultNextButton = apply {
        this.colorFilter = colorFilter
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultNextButton = apply {
        this.focusedColorFilter = colorFilter
    }

    fun setShowSource(showSource: MutableState<Boolean>): DefaultNextButton = apply {
        this.showSource = showSource
    }

    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultNextButton = apply {
        this.focusableContent = content
    }

    fun setAction(action: () -> Unit): DefaultNextButton = apply { this.action = action }
}
