/*
 * Draws a skip-recap button for the player: a bordered box whose background is a progress bar,
 * with an icon and a one-line label centered over it. Callers set it up through chained setters
 * and supply three sources. showSource decides whether anything is drawn, textSource holds the
 * label as observable state, and progressSource gives the bar's fill fraction. content builds the
 * focusable, clickable box and passes its focus flag to focusableContent, which then picks the
 * focused or unfocused color, text style and color filter. Clicks call action when one is set.
 */
package wps.player.elements.buttons

import androidx.annotation.DrawableRes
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
import androidx.compose.runtime.getValue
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

class DefaultSkipRecapButton(): FocusablePlayerElement() {

    /**
     * Padding comes before clip and border, so the rounded red outline is drawn inside the 30dp
     * right and 32dp bottom margins. Replacing this through setModifier also drops the height,
     * clip and border.
     */
    override var modifier: Modifier = Modifier
        .absolutePadding(right = 30.dp, bottom = 32.dp)
        .height(50.dp)
        .clip(RoundedCornerShape(8.dp))
        .border(2.dp, red, RoundedCornerShape(8.dp))

    /**
     * Appended after modifier only while the box is focused; the empty default adds nothing.
     */
    private var focusedModifier: Modifier = Modifier

    private var color = red

    private var focusedColor = red

    /**
     * Color of the part of the bar beyond the current progress.
     */
    private var trackColor = black.copy(alpha = 0.4f)

    private var textStyle = TextStyle(color = white, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily)

    private var focusedTextStyle = TextStyle(color = white, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily)

    @DrawableRes
    private var icon = R.drawable.ic_wps_skip_recap

    /**
     * Null leaves the icon drawn in its own colors.
     */
    private var colorFilter: ColorFilter? = null
    private var focusedColorFilter: ColorFilter? = null

    /**
     * The defaults keep the button hidden, the label empty and the bar full until the setters
     * replace them.
     */
    var showSource: () -> Boolean = { false }
    /**
     * Held as Compose state, so setTextSource changes the label of a button already on screen; a
     * null value shows as an empty string.
     */
    var textSource = mutableStateOf<String?>(null)
    var progressSource: () -> Float = { 1f }


    /**
     * Receives the focus flag from content and draws the bar behind the icon and label.
     */
    override var focusableContent: @Composable ((Boolean) -> Unit) = { isFocused ->

        val text by remember { textSource }

        val progress = progressSource()
        val currentProgress = remember(progress) { progressSource() }

        Box(
            modifier = Modifier.fillMaxHeight()
        ) {
            // The layout direction is forced to left-to-right, so the bar fills from the left even
            // in right-to-left locales.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // While focused, the bar is drawn full. Otherwise it shows currentProgress, so
                // 0.25 fills a quarter of the width from the left. progressSource is called while
                // composing, not while drawing.
                LinearProgressIndicator(
                    progress = remember<() -> Float>(isFocused, currentProgress) {
                        { if (isFocused) 1f else currentProgress }
                    },
                    modifier = Modifier.matchParentSize(),
                    color = if (isFocused) focusedColor else color,
                    trackColor = trackColor,
                    strokeCap = StrokeCap.Butt
                )
            }

            // At least 100dp wide, so a short or empty label still leaves room. The Row's size
            // also sets the Box's width, and so the bar's width through matchParentSize.
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxHeight()
                    .widthIn(min = 100.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 10.dp),
                    colorFilter = if (isFocused) focusedColorFilter else colorFilter
                )

                // A long label is cut to one line ending in an ellipsis.
                Text(
                    text = text ?: "",
                    style = if (isFocused) focusedTextStyle else textStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    /**
     * showSource is called on each composition, and the remember block calls it again whenever
     * that result changes. A false result removes the whole box, focus included.
     */
    override var content: @Composable () -> Unit = {
        val show = showSource()

        val currentShow = remember(show) { showSource() }

        val drawFocusedModifier = remember { mutableStateOf(false) }

        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        if (currentShow) {
            // One interactionSource feeds focusable, the click handler and isFocused, so gaining
            // focus both appends focusedModifier and switches the colors passed down.
            Box(
                modifier = modifier.run {
                    if (isFocused) {
                        then(focusedModifier)
                    } else this
                }
                    .focusOnInitialVisibility(drawFocusedModifier, shouldAutoFocus)
                    .focusable(interactionSource = interactionSource)
                    .noRippleClickable(
                        interactionSource = interactionSource,
                        onClick = { action?.invoke() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                focusableContent(isFocused)
            }
        }
    }

    /**
     * While null, clicks do nothing.
     */
    var action: (() -> Unit)? = null

    /**
     * These getters expose the current styling, so a caller can read a value before replacing it.
     */
    fun getFocusedModifier() = focusedModifier

    fun getColor() = color

    fun getFocusedColor() = focusedColor

    fun getTrackColor() = trackColor

    fun getTextStyle() = textStyle

    fun getFocusedTextStyle() = focusedTextStyle

    fun getIcon() = icon

    fun getColorFilter() = colorFilter

    fun getFocusedColorFilter() = focusedColorFilter





    /**
     * Written out with an explicit return type instead of apply. Each setter returns the button
     * itself, so calls can be chained.
     */
    override fun setModifier(modifier: Modifier): DefaultSkipRecapButton {
        this.modifier = modifier
        return this
    }


    fun setFocusedModifier(modifier: Modifier) = apply {
        this.focusedModifier = modifier
    }


    fun setColor(color: Color) = apply {
        this.color = color
    }

    fun setFocusedColor(color: Color) = apply {
        this.focusedColor = color
    }


    fun setTrackColor(color: Color) = apply {
        this.trackColor = color
    }


    fun setTextStyle(textStyle: TextStyle) = apply {
        this.textStyle = textStyle
    }

    fun setFocusedTextStyle(textStyle: TextStyle) = apply {
        this.focusedTextStyle = textStyle
    }


    fun setIcon(@DrawableRes icon: Int) = apply {
        this.icon = icon
    }


    fun setColorFilter(colorFilter: ColorFilter) = apply {
        this.colorFilter = colorFilter
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter) = apply {
        this.focusedColorFilter = colorFilter
    }


    fun setShowSource(showSource: () -> Boolean) = apply {
        this.showSource = showSource
    }

    /**
     * Takes a plain string but writes into the existing state object, so a visible button updates
     * its label without recomposing from showSource.
     */
    fun setTextSource(textSource: String) = apply {
        this.textSource.value = textSource
    }

    fun setProgressSource(progressSource: () -> Float) = apply {
        this.progressSource = progressSource
    }


    /**
     * Replacing this drops the default bar, icon and label; content still passes in the focus
     * flag.
     */
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit) = apply {
        this.focusableContent = content
    }

    fun setAction(action: () -> Unit) = apply {
        this.action = action
    }
}
