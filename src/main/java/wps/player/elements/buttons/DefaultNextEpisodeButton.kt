/*
 * Draws a "next episode" player button in Jetpack Compose: a rounded, bordered box with a
 * horizontal progress bar behind an icon and a one-line label. Its look and data sources are
 * mutable fields set through chained setters that return the same instance. Among them only
 * textSource is Compose state; the others are read when the lambdas compose. content decides
 * visibility from showSource and tracks focus through one MutableInteractionSource, then passes
 * the focus flag to focusableContent. That flag picks focused colors, styles and filters and fills
 * the bar fully; a click runs action if one is set.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultNextEpisodeButton: FocusablePlayerElement() {
    /**
     * Absolute padding keeps the margin on the physical right and bottom in both layout
     * directions. Because padding comes first, the height, clip and border apply inside that
     * margin, and clip and border share one 8.dp shape so the border follows the clipped corners.
     */
    override var modifier = Modifier
        .absolutePadding(right = 30.dp, bottom = 32.dp)
        .height(50.dp)
        .clip(RoundedCornerShape(8.dp))
        .border(2.dp, red, RoundedCornerShape(8.dp))
    
    /**
     * Added after modifier only while focused; the empty default means focus changes nothing at
     * the box level unless a caller sets it.
     */
    var focusedModifier: Modifier = Modifier
    var color = red
    var focusedColor = red
    var trackColor = black.copy(alpha = .65f)
    var textStyle = TextStyle(
        color = white, 
        fontSize = 16.sp, 
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var focusedTextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var icon = R.drawable.ic_wps_skip
    /**
     * A null filter draws the icon in its own drawable colors.
     */
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    
    /**
     * With the default source the button is never shown.
     */
    var showSource: () -> Boolean = { false }
    /**
     * Held as MutableState so a text set after the button has composed still updates the label.
     */
    var textSource = mutableStateOf<String?>(null)
    /**
     * Default fills a tenth of the bar, so 0.1f here means 10% filled; a source returning 0.4f
     * gives 40%.
     */
    var progressSource: () -> Float = { 0.1f }
    
    /**
     * Progress is remembered keyed on the current progressSource() result. A new value is picked
     * up only when this lambda recomposes for another reason, since a plain function is not
     * observed.
     */
    override var focusableContent: @Composable (Boolean) -> Unit = { isFocused ->
        val text by remember { textSource }
        val progress = remember(progressSource()) { progressSource() }

        Box(
            modifier = Modifier.fillMaxHeight()
        ) {
            // The progress bar always fills from left to right, regardless of the layout direction
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // While focused the bar reports 1f and fills completely in focusedColor.
                // matchParentSize stretches it to the Box so it sits behind the Row, and the Butt
                // cap keeps square ends.
                LinearProgressIndicator(
                    progress = { if (isFocused) 1f else progress },
                    modifier = Modifier.matchParentSize(),
                    color = if (isFocused) focusedColor else color,
                    trackColor = trackColor,
                    strokeCap = StrokeCap.Butt
                )
            }
            // The minimum width keeps the button from collapsing when the text is null or empty.
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxHeight()
                    .widthIn(min = 100.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 10.dp),
                    colorFilter = if(isFocused) focusedColorFilter else colorFilter
                )
                // Null text shows as an empty label; long text stays on one line and ends in an
                // ellipsis.
                Text(
                    text ?: "",
                    style = (if (isFocused) focusedTextStyle else textStyle),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
    
    /**
     * shouldShow is keyed on the showSource() result, the same pattern as progress. When it is
     * false nothing is emitted, so the button takes no space and cannot hold focus.
     */
    override var content: @Composable () -> Unit = {
        val shouldShow = remember(showSource()) { showSource() }
        val wasAutoFocused = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        
        if (shouldShow) {
            // focusable and noRippleClickable share interactionSource, which is what feeds
            // isFocused. wasAutoFocused is remembered so its state survives recompositions.
            val finalModifier = modifier
                .then(if (isFocused) focusedModifier else Modifier)
                .focusOnInitialVisibility(wasAutoFocused, shouldAutoFocus)
                .focusable(interactionSource = interactionSource)
                .noRippleClickable(interactionSource = interactionSource) {
                    // With no action set, a click does nothing.
                    action?.invoke()
                }
            
            Box(
                modifier = finalModifier,
                contentAlignment = Alignment.Center
            ) {
                focusableContent(isFocused)
            }
        } 
    }
    
    var action: (() -> Unit)? = null
    
    /**
     * Replaces the whole default, dropping its padding, height, clip and red border unless the
     * caller adds them again.
     */
    override fun setModifier(modifier: Modifier): DefaultNextEpisodeButton = apply {
        this.modifier = modifier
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
    
    fun setIcon(icon: Int) = apply {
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
     * Writes into the existing state object rather than swapping it, so the state remembered by
     * focusableContent stays the one being updated.
     */
    fun setTextSource(textSource: String) = apply {
        this.textSource.value = textSource
    }
    
    /**
     * The function is called only while focusableContent composes.
     */
    fun setProgressSource(progressSource: () -> Float) = apply {
        this.progressSource = progressSource
    }
    
    override fun setFocusableContent(content: @Composable (Boolean) -> Unit): DefaultNextEpisodeButton = apply {
        this.focusableContent = content
    }
    
    fun setAction(action: () -> Unit) = apply {
        this.action = action
    }
}
