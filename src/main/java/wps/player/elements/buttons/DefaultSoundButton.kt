/*
 * Draws a sound on/off button for the player and is configured by chained setters, each of which
 * returns the same instance. The content lambda checks showSource, then wraps focusableContent in
 * a focusable, clickable Box that gets a red border while focused. focusableContent picks the on
 * or off icon from isPlayingSoundSource and picks the colour filter from the focus flag it
 * receives. The fields are plain vars rather than Compose state, so changing one does not by
 * itself trigger recomposition.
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
 * The class is open, so subclasses can override these lambdas and setters.
 */
open class DefaultSoundButton: FocusablePlayerElement() {

    /**
     * The default is 20dp end padding and a 40dp square; setModifier replaces the whole chain
     * rather than adding to it.
     */
    override var modifier: Modifier = Modifier
        .padding(end = 20.dp)
        .size(40.dp)

    /**
     * This is chained onto modifier only while the Box reports focus, so the border disappears on
     * blur.
     */
    var focusedModifier: Modifier = Modifier
        .border(2.dp, red, RoundedCornerShape(8.dp))

    var iconModifier: Modifier = Modifier

    /**
     * The setter is private, so only setOffIcon and setOnIcon can change the icons.
     */
    var offIcon: Int = R.drawable.ic_wps_sound_off
        private set

    var onIcon: Int = R.drawable.ic_wps_sound_on
        private set

    var colorFilter: ColorFilter? = null

    var focusedColorFilter: ColorFilter? = null

    /**
     * Both sources are called during every composition; with the default false, the button draws
     * nothing until setShowSource is given a source that returns true.
     */
    var showSource: () -> Boolean = { false }

    var isPlayingSoundSource: () -> Boolean = { false }

    /**
     * A null action makes a click do nothing, through the safe call below.
     */
    var action: (() -> Unit)? = null

    override var focusableContent: @Composable (focus: Boolean) -> Unit =
        {
            @Suppress("ktlint_standard:property-naming")
            val isPlaying = isPlayingSoundSource()
            val icon = remember(isPlaying) {
                // The icon is remembered per isPlaying value: when the source flips from false to
                // true, the key changes and onIcon replaces offIcon; otherwise the cached id is
                // reused.
                if (isPlayingSoundSource()) onIcon else offIcon
            }
            Image(
                painterResource(id = icon),
                contentDescription = "",
                modifier = iconModifier,
                colorFilter = if (it) focusedColorFilter else colorFilter
            )
        }

    override var content: @Composable () -> Unit =
        {
            val showSourceValue = showSource()
            val show = remember(showSourceValue) { showSource() }
            val received = remember { mutableStateOf(false) }
            val interactionSource = remember { MutableInteractionSource() }

            val hasFocus by interactionSource.collectIsFocusedAsState()

            if (show) {
                // One interactionSource is shared by focusable and noRippleClickable, so hasFocus
                // tracks the same focus this Box takes, including focus requested through received
                // and shouldAutoFocus.
                Box(
                    modifier
                        .then(
                            if (hasFocus) focusedModifier
                            else Modifier
                        )
                        .focusOnInitialVisibility(received, shouldAutoFocus)
                        .focusable(interactionSource = interactionSource)
                        .noRippleClickable(
                            interactionSource = interactionSource,
                            onClick = { action?.invoke() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The focus flag is passed down so that replacement content can style itself
                    // by focus as well.
                    focusableContent(hasFocus)
                }
            }
        }

    override fun setModifier(modifier: Modifier): DefaultSoundButton = this
        .apply {
            this.modifier = modifier
        }

    fun setAction(action: () -> Unit): DefaultSoundButton = this
        .apply {
            this.action = action
        }

    fun setFocusedModifier(modifier: Modifier): DefaultSoundButton = this
        .apply {
            this.focusedModifier = modifier
        }

    fun setIconModifier(modifier: Modifier): DefaultSoundButton = this
        .apply {
            this.iconModifier = modifier
        }

    fun setOffIcon(@DrawableRes icon: Int): DefaultSoundButton = this
        .apply {
            this.offIcon = icon
        }

    fun setOnIcon(@DrawableRes icon: Int): DefaultSoundButton = this
        .apply {
            this.onIcon = icon
        }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultSoundButton = this
        .apply {
            this.colorFilter = colorFilter
        }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultSoundButton = this
        .apply {
            this.focusedColorFilter = colorFilter
        }

    fun setShowSource(source: () -> Boolean): DefaultSoundButton = this
        .apply {
            this.showSource = source
        }

    fun setIsPlayingSource(source: () -> Boolean): DefaultSoundButton = this
        .apply {
            this.isPlayingSoundSource = source
        }

    /**
     * The replacement content also receives the focus flag, so it takes over the icon choice and
     * colour filters that the default content provides.
     */
    override fun setFocusableContent(content: @Composable (focus: Boolean) -> Unit): DefaultSoundButton = this
        .apply {
            this.focusableContent = content
        }

}
