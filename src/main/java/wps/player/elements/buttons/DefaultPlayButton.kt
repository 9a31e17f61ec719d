/*
 * A play/pause button for the player built with Compose: `content` wraps `focusableContent` in a
 * focusable, clickable Box and passes it the current focus state, which the default icon uses to
 * pick its color filter. The icon comes from `isPlayingSource`, and each setter mutates a field
 * that is read during composition, so configure the button before its content is composed.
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

open class DefaultPlayButton : FocusablePlayerElement() {

    /**
     * Default layout: 100dp square with 120dp horizontal padding.
     */
    override var modifier: Modifier = Modifier
        .padding(horizontal = 120.dp)
        .size(100.dp)

    var focusedModifier: Modifier = Modifier
        .border(2.dp, red, RoundedCornerShape(8.dp))

    var iconModifier: Modifier = Modifier
    var pauseIcon: Int = R.drawable.ic_wps_pause
    var playIcon: Int = R.drawable.ic_wps_play
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null

    /**
     * Read on every composition; the icon changes only when this composable re-runs, so the lambda
     * should read observable state for play/pause changes to show.
     */
    var isPlayingSource: () -> Boolean = { false }

    /**
     * When null, clicks are consumed but do nothing.
     */
    var action: (() -> Unit)? = null

    /**
     * The lambda argument is the focus flag. `remember` is keyed on the playing flag, so the icon
     * is recomputed only when it flips, e.g. false to true swaps `playIcon` for `pauseIcon`.
     */
    override var focusableContent: @Composable (Boolean) -> Unit = {
        val isPlaying = isPlayingSource()
        val icon = remember(isPlaying) { if (isPlayingSource()) pauseIcon else playIcon }

        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = iconModifier,
            colorFilter = if (it) focusedColorFilter else colorFilter,
        )
    }

    /**
     * One interaction source is shared by `focusable` and the click handler, so `isFocused`
     * reflects this button's focus and adds `focusedModifier` after the base modifier.
     */
    override var content: @Composable () -> Unit = {
        val border = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        val modifier = modifier
            .then(if (isFocused) focusedModifier else Modifier)
            .focusOnInitialVisibility(border, shouldAutoFocus)
            .focusable(interactionSource = interactionSource)
            .noRippleClickable(interactionSource = interactionSource) { action?.invoke() }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            focusableContent(isFocused)
        }
    }

    /**
     * Setters return this instance for chaining; this one replaces the default padding and size
     * rather than adding to them.
     */
    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    fun setFocusedModifier(modifier: Modifier) = apply { this.focusedModifier = modifier }

    fun setIconModifier(modifier: Modifier) = apply { this.iconModifier = modifier }

    fun setPauseIcon(icon: Int) = apply { this.pauseIcon = icon }

    fun setPlayIcon(icon: Int) = apply { this.playIcon = icon }

    fun setColorFilter(colorFilter: ColorFilter?) = apply { this.colorFilter = colorFilter }

    fun setFocusedColorFilter(colorFilter: ColorFilter?) = apply { this.focusedColorFilter = colorFilter }

    fun setIsPlayingSource(source: () -> Boolean) = apply { this.isPlayingSource = source }

    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) = apply { this.focusableContent = content }

    fun setAction(action: () -> Unit) = apply { this.action = action }

}
