/*
 * Wraps a Material3 Slider whose position, buffer and length come from provider lambdas read on
 * each composition and clamped to 0..duration before use. Dragging the slider, or pressing left or
 * right when handleFocusChanges is on, reports a target position through seekAction. Nothing here
 * moves the bar itself; it follows a seek only once progressSource reflects it. TimeSlider
 * replaces the default thumb and track: the thumb is dropped for a transparent scrubberColor, and
 * the buffered range is drawn on top of the track.
 */
package wps.player.elements.other

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import wps.player.models.KeyCode
import wps.player.models.PlayerElement
import wps.player.theme.gray
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.handleDPadKeyEvents

/**
 * The seek bar of the player: the played part in the primary color over the buffered part.
 * Setters return this so calls can be chained.
 */
class DefaultTimeBar : PlayerElement() {
    override var modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)

    var primaryColor: Color = red

    var bufferedColor: Color = white.copy(alpha = 0.4f)

    var trackColor: Color = gray.copy(alpha = 0.3f)

    /**
     * A transparent scrubber hides the thumb.
     */
    var scrubberColor: Color = red

    /**
     * Read at every composition; values below 0 or past the duration are clamped, so the bar never
     * leaves its range.
     */
    var progressSource: () -> Long = { 0L }

    var bufferedSource: () -> Long = { 0L }

    /**
     * A negative duration is treated as 0.
     */
    var durationSource: () -> Long = { 0L }

    /**
     * Called with the position in milliseconds the user moved the bar to.
     */
    var seekAction: ((Long) -> Unit)? = null

    /**
     * With focus handling, the left and right keys seek by seekStep and back calls backAction.
     */
    var handleFocusChanges: Boolean = false

    /**
     * Ten seconds, in the same milliseconds as the sources.
     */
    private val seekStep = 10_000L

    var backAction: (() -> Unit)? = null

    /**
     * Example: with duration 90_000, a progress of 95_000 becomes 90_000 and a buffered value of
     * -5 becomes 0.
     */
    override var content: @Composable () -> Unit = {
        val duration = durationSource().coerceAtLeast(0L)
        val progress = progressSource().coerceIn(0L, duration)
        val buffered = bufferedSource().coerceIn(0L, duration)
        val colors = SliderDefaults.colors(
            thumbColor = scrubberColor,
            activeTrackColor = primaryColor,
            activeTickColor = Color.Transparent,
            inactiveTrackColor = trackColor,
            inactiveTickColor = Color.Transparent
        )
        val keyModifier = if (handleFocusChanges) {
            // Seek targets are computed from the clamped progress. At 4_000 a left press seeks to
            // 0, not -6_000, and a right press near the end stops at the duration.
            Modifier.handleDPadKeyEvents(
                onDPadKeyEvent = { key ->
                    when (key) {
                        KeyCode.LEFT -> seekAction?.invoke((progress - seekStep).coerceAtLeast(0L))
                        KeyCode.RIGHT -> seekAction?.invoke((progress + seekStep).coerceAtMost(duration))
                        else -> {}
                    }
                },
                onBackEvent = { backAction?.invoke() }
            )
        } else {
            Modifier
        }
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Forced left-to-right so the played part grows from the left even in right-to-left
            // layouts. This matches the buffered rectangle, whose offset is measured from the left
            // edge.
            TimeSlider(progress, buffered, duration, colors, keyModifier)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TimeSlider(progress: Long, buffered: Long, duration: Long, colors: androidx.compose.material3.SliderColors, keyModifier: Modifier) {
        // The Float value is truncated back to Long for seekAction on every drag step. The range's
        // upper end is at least 1f, so a zero duration still gives a valid range with the value at
        // 0.
        Slider(
            value = progress.toFloat(),
            onValueChange = { seekAction?.invoke(it.toLong()) },
            modifier = modifier.then(keyModifier),
            valueRange = 0f..duration.toFloat().coerceAtLeast(1f),
            steps = 0,
            colors = colors,
            thumb = {
                if (scrubberColor != Color.Transparent) {
                    // Composed only when scrubberColor is not transparent; otherwise nothing is
                    // drawn for the thumb.
                    SliderDefaults.Thumb(
                        interactionSource = remember { MutableInteractionSource() },
                        colors = colors,
                        enabled = true
                    )
                }
            },
            track = {
                SliderDefaults.Track(
                    sliderState = it,
                    // The buffered part is painted over the track from the played position on.
                    modifier = Modifier.scale(scaleX = 1f, scaleY = 1.5f).drawWithContent {
                        // The regular track is drawn first, then the buffered rectangle over it.
                        drawContent()
                        // Drawn only past the played part: with width 300, progress 30_000,
                        // buffered 60_000 and duration 120_000, it starts at x 75 and is 75 wide.
                        // The duration check keeps the division away from zero.
                        if (duration > 0 && buffered > progress) drawRect(
                            bufferedColor,
                            Offset(size.width * progress / duration, 0f),
                            Size(size.width * (buffered - progress) / duration, size.height)
                        )
                    },
                    enabled = true,
                    colors = colors
                )
            }
        )
    }

    /**
     * All setters return this for chaining; fields without a setter are assigned directly.
     */
    override fun setModifier(modifier: Modifier): DefaultTimeBar = apply {
        this.modifier = modifier
    }

    fun setPrimaryColor(color: Color): DefaultTimeBar = apply {
        this.primaryColor = color
    }

    fun setBufferedColor(color: Color): DefaultTimeBar = apply {
        this.bufferedColor = color
    }

    fun setTrackColor(color: Color): DefaultTimeBar = apply {
        this.trackColor = color
    }

    fun setScrubberColor(color: Color): DefaultTimeBar = apply {
        this.scrubberColor = color
    }

    fun setSeekAction(action: (Long) -> Unit): DefaultTimeBar = apply {
        this.seekAction = action
    }

    override fun setContent(content: @Composable () -> Unit): DefaultTimeBar = apply {
        this.content = content
    }
}
