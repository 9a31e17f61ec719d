/*
 * A skip-intro button for a player screen, built as a FocusablePlayerElement whose properties are
 * set through chainable setters. The content composable reads showSource during composition and
 * emits the button only while it returns true. One MutableInteractionSource is shared by the
 * focusable and click modifiers, and the focus state collected from it picks the styling. Inside,
 * focusableContent stacks a progress bar under an icon-and-text row; the bar shows
 * progressSource's value when unfocused and is full when focused.
 */
package wps.player.elements.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultSkipIntroButton : FocusablePlayerElement() {

    /**
     * absolutePadding takes left, top, right, bottom regardless of layout direction, so the button
     * keeps 30dp right and 32dp bottom margins. The clip and border use the same 8dp shape, so the
     * progress fill is cut to the bordered corners.
     */
    override var modifier: Modifier = Modifier
        .absolutePadding(0.dp, 0.dp, 30.dp, 32.dp)
        .height(50.dp)
        .clip(RoundedCornerShape(8.dp))
        .border(2.dp, red, RoundedCornerShape(8.dp))
    /**
     * Added after the base modifier only while focused. It defaults to an empty Modifier, so focus
     * alone changes only colors, text style and filter.
     */
    var focusedModifier: Modifier = Modifier
    var color: Color = red
    var focusedColor: Color = red
    var trackColor: Color = black.copy(alpha = 0.4f)
    var textStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var focusedTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var icon: Int = R.drawable.ic_wps_skip
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    /**
     * With this default the button stays hidden until setShowSource supplies a lambda that returns
     * true.
     */
    var showSource: () -> Boolean = { false }
    /**
     * A MutableState, so writing its value through setTextSource recomposes the label that reads
     * it.
     */
    var textSource = mutableStateOf<String?>(null)
    /**
     * The default of 1f draws a full bar, and the value reaches the indicator without clamping.
     * For example, a source returning 0.3f fills 30% of the width while unfocused.
     */
    var progressSource: () -> Float = { 1f }
    var action: (() -> Unit)? = null

    /**
     * progressSource is read during composition, and the keyed remember calls it again only when
     * that reading changes. The indicator lambda therefore shows the last value composed rather
     * than polling the source at draw time.
     */
    override var focusableContent: @Composable (Boolean) -> Unit = { isFocused ->
        val currentText = remember { textSource }.value
        val progress = progressSource()
        val reTriggerValue = remember(progress) { progressSource() }
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
            // The progress bar always fills left to right, whatever the layout direction
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // While focused the lambda returns 1f, so the whole button takes focusedColor.
                LinearProgressIndicator(
                    progress = { if (isFocused) 1f else reTriggerValue },
                    modifier = Modifier.matchParentSize(),
                    color = if (isFocused) focusedColor else color,
                    trackColor = trackColor,
                    strokeCap = StrokeCap.Butt
                )
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxHeight()
                    .widthIn(min = 100.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(icon), contentDescription = "", modifier = Modifier
                        .padding(end = 10.dp), colorFilter = if (isFocused) focusedColorFilter else colorFilter
                )
                // A null text renders as an empty label. softWrap off with maxLines 1 keeps the
                // text on one ellipsized line inside the 50dp height.
                Text(
                    text = currentText ?: "",
                    style = if (isFocused) focusedTextStyle else textStyle,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * showSource is read on each composition, and the keyed remember refreshes only when that
     * reading changes. When it is false nothing is emitted, including the focus target. hasFocused
     * persists across recompositions and is handed to focusOnInitialVisibility along with
     * shouldAutoFocus.
     */
    override var content: @Composable (() -> Unit) = {
        val currentShow = showSource()
        val reTriggerShow = remember(currentShow) { showSource() }

        val hasFocused = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState()
        if (reTriggerShow) {
            // Order matters: the style modifiers come first, then focus handling, then focusable
            // and click on the same interactionSource so focus state and clicks stay in sync. A
            // click with no action set does nothing.
            Box(
                modifier = modifier
                    .then(if (isFocused.value) focusedModifier else Modifier)
                    .focusOnInitialVisibility(hasFocused, shouldAutoFocus)
                    .focusable(interactionSource = interactionSource)
                    .noRippleClickable(
                        interactionSource = interactionSource,
                        onClick = { action?.invoke() }), contentAlignment = Alignment.Center
            ) {
                focusableContent(isFocused.value)
            }
        }
    }

    /**
     * Each setter assigns its field and returns this instance via apply, so calls can be chained.
     */
    fun setAction(action: () -> Unit) = apply { this.action = action }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    fun setFocusedModifier(modifier: Modifier) = apply { focusedModifier = modifier }

    fun setColor(color: Color) = apply { this.color = color }

    fun setFocusedColor(color: Color) = apply { focusedColor = color }

    fun setTrackColor(color: Color) = apply { trackColor = color }

    fun setTextStyle(textStyle: TextStyle) = apply { this.textStyle = textStyle }

    fun setFocusedTextStyle(textStyle: TextStyle) = apply { focusedTextStyle = textStyle }

    fun setIcon(icon: Int) = apply { this.icon = icon }

    fun setColorFilter(colorFilter: ColorFilter) = apply { this.colorFilter = colorFilter }

    fun setFocusedColorFilter(colorFilter: ColorFilter) =
        apply { this.focusedColorFilter = colorFilter }

    fun setShowSource(showSource: () -> Boolean) = apply { this.showSource = showSource }

    /**
     * Writes into the existing state instead of replacing it. The composable keeps observing the
     * same object, and the label cannot be reset to null this way.
     */
    fun setTextSource(textSource: String) = apply { this.textSource.value = textSource }

    fun setProgressSource(progressSource: () -> Float) =
        apply { this.progressSource = progressSource }

    /**
     * Replacing this swaps the whole inner layout, progress bar included. The outer box still
     * supplies the focus flag and handles clicks.
     */
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) =
        apply { focusableContent = content }
}
