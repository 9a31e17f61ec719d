/*
 * Builds a focusable, clickable icon button for the player as a Compose element, set up through
 * chained setters that each return the same instance. The content lambda reads the shared
 * showSource state and draws nothing while it is false. When shown, one interaction source feeds
 * both focus tracking and clicks, so the focus flag adds focusedModifier and is passed to
 * focusableContent, which picks the focused or normal tint. Call the setters before content is
 * composed, because every field except showSource is a plain property that Compose does not
 * observe.
 */
package wps.player.elements.buttons

import android.annotation.SuppressLint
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
import wps.player.models.PlayerElement
import wps.player.theme.red
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

/*
 * The grid button class.
 *
 * You can revise and swap the following options over the builder.
 *
 * modifier             -- Change the position of the button over a modifier
 * focusedModifier      -- Change the modifier for the focus button
 * icon                 -- Swap the icon with any other drawable
 * colorFilter          -- Add a tint to the icon
 * focusedColorFilter   -- Add a tint to the focused icon
 * showSource           -- Hide the button based on other background composable
 * action               -- Add a function to the button
 *
 */
@SuppressLint("MutableCollectionMutableState")
class DefaultGridButton: FocusablePlayerElement(){
    /**
     * setModifier replaces this whole chain, so a caller's modifier loses the 8 dp padding and 40
     * dp size unless it repeats them.
     */
    override var modifier = Modifier
        .padding(start = 8.dp)
        .size(40.dp)
    /**
     * Keying remember on showSource picks up a state swapped in by setShowSource on the next
     * recomposition, and reading its value subscribes this composition, so toggling it shows or
     * hides the box.
     */
    override var content: @Composable () -> Unit = {
        val showState = remember(showSource) { showSource }
        val initialFocusState = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        if (showState.value) {
            // focusedModifier is chained after the base modifier only while focused; isFocused
            // comes from the interaction source that focusable and the click handler share.
            Box(
                modifier = modifier
                    .then(if (isFocused) focusedModifier else Modifier)
                    .focusOnInitialVisibility(initialFocusState, shouldAutoFocus)
                    .focusable(interactionSource = interactionSource)
                    .noRippleClickable(interactionSource = interactionSource) { action?.invoke() },
                contentAlignment = Alignment.Center,
            ) { focusableContent(isFocused) }
        }
    }
    var focusedModifier: Modifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))
    var icon: Int = R.drawable.ic_wps_grid
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    /**
     * Starts false, so the button stays hidden until a true state is supplied or this one is set
     * to true.
     */
    var showSource = mutableStateOf(false)

    override var focusableContent: @Composable ((Boolean) -> Unit) = { isFocused ->
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            colorFilter = if (isFocused) {
                // A null focused filter leaves the focused icon untinted even when colorFilter is
                // set.
                focusedColorFilter
            } else colorFilter
        )
    }

    /**
     * While this is null, clicks still reach the handler but do nothing.
     */
    var action: (() -> Unit)? = null
    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }
    fun setFocusedModifier(modifier: Modifier) = apply { this.focusedModifier = modifier }
    fun setIcon(icon: Int) = apply { this.icon = icon }
    fun setColorFilter(colorFilter: ColorFilter?) = apply { this.colorFilter = colorFilter }
    fun setFocusedColorFilter(colorFilter: ColorFilter?) =
        apply { this.focusedColorFilter = colorFilter }

    /**
     * Keeps the caller's state object itself rather than its value, so whoever owns that state
     * controls visibility.
     */
    fun setShowSource(showSource: MutableState<Boolean>) = apply { this.showSource = showSource }
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) =
        apply { this.focusableContent = content }

    fun setAction(action: () -> Unit) = apply { this.action = action }
}
