/*
 * Draws the playback position as a Material 3 slider that runs from zero to the duration, in the
 * same Long units as the progress. Dragging passes each new position to the time bar's seek
 * action. The thumb and the taller track are styled from the supplied colors.
 */
package com.norvavio.presentation.screen.player.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color

import wps.player.elements.other.DefaultTimeBar

@OptIn(ExperimentalMaterial3Api::class)
internal class ProgressSlider(
    private val bar: DefaultTimeBar,
    private val progress: Long,
    private val duration: Long,
    private val colors: SliderColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onValueChange truncates the float to a Long, so 1234.9 seeks to 1234, and dragging does
        // nothing when no seek action is set; steps = 0 keeps the range continuous.
        Slider(
            value = progress.toFloat(),
            onValueChange = { bar.seekAction?.invoke(it.toLong()) },
            modifier = bar.modifier,
            colors = colors,
            steps = 0,
            thumb = {
                // A transparent scrubber color hides the thumb entirely
                if (bar.scrubberColor != Color.Transparent) {
                    // Remembered so the thumb keeps one interaction source across recompositions.
                    val source = remember { MutableInteractionSource() }

                    SliderDefaults.Thumb(
                        interactionSource = source,
                        colors = colors,
                        enabled = true
                    )
                }
            },
            track = { sliderState ->
                SliderDefaults.Track(
                    sliderState = sliderState,
                    modifier = Modifier.scale(1f, 1.5f),
                    colors = colors,
                    enabled = true,
                )
            },
            valueRange = 0f..duration.toFloat()
        )
    }
}
