/*
 * Draws a sound bar as one left-to-right row: a start icon, a slider and an end icon. The slider
 * shows the value held in a shared float state and never writes it back. Dragging reports the new
 * value through seekAction, and tapping an icon reports the current value moved by 0.1 and clamped
 * to 0..1, so the bar only moves if that callback updates the state. The setters return the same
 * instance so a configuration can be chained before the content is shown.
 */
package wps.player.elements.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn
import wps.player.R
import wps.player.models.PlayerElement
import wps.player.theme.white
import wps.player.utils.noRippleClickable

class DefaultSoundBar : PlayerElement() {
    /**
     * Padding for the whole row; setModifier replaces it outright rather than adding to it.
     */
    override var modifier: Modifier =
        Modifier.padding(start = 18.dp, end = 18.dp, bottom = 35.dp)

    /**
     * Applied to the slider ahead of weight(1f), so the slider takes whatever width the two icons
     * leave.
     */
    var barModifier: Modifier = Modifier.padding(horizontal = 4.dp)

    var primaryColor: Color = white.copy(alpha = 0.64f)

    var secondaryColor: Color = white.copy(alpha = 0.3f)

    /**
     * While this stays Transparent the thumb slot draws nothing, so the bar is a bare track; any
     * other colour makes the thumb appear.
     */
    var scrubberColor: Color = Color.Transparent
        private set

    /**
     * Drawable resource id for the icon whose tap lowers the value.
     */
    var startIcon: Int = R.drawable.ic_wps_sound_off
        private set

    /**
     * Drawable resource id for the icon whose tap raises the value.
     */
    var endIcon: Int = R.drawable.ic_wps_sound_on
        private set

    /**
     * Only read by this class, never written; the owner shares it through setProgressSource and
     * changes it to move the bar.
     */
    var progressSource: MutableFloatState = mutableFloatStateOf(0f)

    /**
     * While null, drags and icon taps have no effect, and the bar stays where the state puts it.
     */
    var seekAction: ((progress: Float) -> Unit)? = null

    /**
     * These are plain properties rather than Compose state, so a setter's value shows up only when
     * the content next composes.
     */
    fun setBarModifier(modifier: Modifier): DefaultSoundBar {
        this.barModifier = modifier
        return this
    }

    fun setPrimaryColor(color: Color): DefaultSoundBar {
        this.primaryColor = color
        return this
    }

    fun setSecondaryColor(color: Color): DefaultSoundBar {
        this.secondaryColor = color
        return this
    }

    fun setScrubberColor(color: Color): DefaultSoundBar {
        this.scrubberColor = color
        return this
    }

    fun setStartIcon(icon: Int): DefaultSoundBar {
        this.startIcon = icon
        return this
    }

    fun setEndIcon(icon: Int): DefaultSoundBar {
        this.endIcon = icon
        return this
    }

    /**
     * Being internal, only code in the same module can swap the source; remember is keyed on it,
     * so a new source is used on the next composition.
     */
    internal fun setProgressSource(source: MutableFloatState): DefaultSoundBar {
        this.progressSource = source
        return this
    }

    override fun setModifier(modifier: Modifier): DefaultSoundBar {
        this.modifier = modifier
        return this
    }

    /**
     * Reads the fields each time it composes, and builds one colour set shared by the thumb and
     * the track.
     */
    override var content: @Composable () -> Unit = {
        val progress = remember(progressSource) { progressSource }
        val sliderColors = SliderDefaults.colors(
            thumbColor = scrubberColor,
            activeTrackColor = primaryColor,
            activeTickColor = Color.Transparent,
            inactiveTrackColor = secondaryColor,
            inactiveTickColor = Color.Transparent
        )
        // The bar always runs left to right, whatever the layout direction
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Asks for a value 0.1 lower, so 0.05 gives -0.05, which is clamped to 0.
                Image(
                    painter = painterResource(startIcon),
                    contentDescription = "",
                    modifier = Modifier.noRippleClickable(
                        onClick = {
                            seekAction?.invoke(
                                (progress.floatValue - 0.1f).coerceIn(0f, 1f)
                            )
                        }
                    )
                )
                // With steps at 0 the slider is continuous, and each drag value in 0..1 goes to
                // seekAction unchanged.
                Slider(
                    value = progress.floatValue,
                    onValueChange = { seekAction?.invoke(it) },
                    modifier = barModifier
                        .weight(1f),
                    valueRange = 0f..1f,
                    steps = 0,
                    colors = sliderColors,
                    thumb = {
                        if (scrubberColor != Color.Transparent)
                            SliderDefaults.Thumb(
                                interactionSource = remember {
                                    // Remembered so the same interaction source is kept across
                                    // recompositions of the thumb.
                                    MutableInteractionSource()
                                },
                                colors = sliderColors,
                                enabled = true
                            )
                    },
                    track = {
                        SliderDefaults.Track(
                            sliderState = it,
                            modifier = Modifier.scale(scaleX = 1f, scaleY = 1.5f),
                            enabled = true,
                            colors = sliderColors
                        )
                    }
                )
                // Asks for a value 0.1 higher, so 0.95 gives 1.05, which is clamped to 1.
                Image(
                    painter = painterResource(endIcon),
                    contentDescription = "",
                    modifier = Modifier.noRippleClickable(
                        onClick = {
                            seekAction?.invoke(
                                (progress.floatValue + 0.1f).coerceIn(0f, 1f)
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * Replaces the whole default layout, including the icons, the slider and the seek wiring.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultSoundBar {
        this.content = content
        return this
    }

    /**
     * The action is given the requested value in 0..1 and is expected to update the progress state
     * itself.
     */
    fun setSeekAction(action: (progress: Float) -> Unit): DefaultSoundBar {
        this.seekAction = action
        return this
    }
}
