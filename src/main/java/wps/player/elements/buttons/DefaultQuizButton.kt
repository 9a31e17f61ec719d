/*
 * Draws a quiz button as a rounded box whose background is a horizontal progress bar, with one
 * line of text and an icon centred on top. The content lambda asks showSource whether to draw
 * anything and tracks focus through one MutableInteractionSource. It passes the focus flag to
 * focusableContent, which swaps colours, text style and icon filter and fills the bar while
 * focused. Chained setters each assign one field and return the same instance. Plain fields are
 * read when the lambdas compose, while the text lives in a MutableState so later writes recompose.
 */
package wps.player.elements.buttons

import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.CompositionLocalProvider

import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.models.PlayerElement
import wps.player.theme.black
import wps.player.theme.darkRed
import wps.player.theme.defaultFontFamily
import wps.player.theme.white
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultQuizButton : FocusablePlayerElement() {
    /**
     * The default places the button 30dp from the left and 90dp from the bottom whatever the
     * layout direction, since absolutePadding ignores RTL. The clip rounds the progress bar drawn
     * inside it as well.
     */
    override var modifier: Modifier = Modifier
        .absolutePadding(
            left = 30.dp,
            bottom = 90.dp
        )
        .height(40.dp)
        .clip(RoundedCornerShape(8.dp))
    /**
     * Appended after modifier only while focused; the empty default adds nothing.
     */
    var focusedModifier: Modifier = Modifier

    var color: Color = darkRed
    var focusedColor: Color = darkRed
    var trackColor: Color = white

    var textStyle: TextStyle = TextStyle(
        color = black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )
    var focusedTextStyle: TextStyle = TextStyle(
        color = black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )

    var icon: Int = R.drawable.ic_wps_arrow_right
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null

    /**
     * These lambdas are called during composition; a null action makes a click do nothing.
     */
    var showSource: () -> Boolean = { false }
    var progressSource: () -> Float = { 0f }
    var action: (() -> Unit)? = null

    override var focusableContent:
        @Composable
        (isFocused: Boolean) -> Unit =
        @Composable
        {
            // Remembers the MutableState holder, so the delegated read tracks its value and
            // setTextSource writes reach this composition. textSource is declared further down but
            // is only read once this lambda runs.
            val text by remember { textSource }
            // progressSource() is called on every recomposition and also serves as the key, so the
            // value follows the source. For example, 0.4 gives a bar 40% filled.
            val progress = remember(progressSource()) { progressSource() }
            Box(
                modifier = Modifier.fillMaxHeight(),
            ) {
                // The progress bar always fills from left to right
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // A focused button shows a full bar
                    val progressProvider = remember(it, progress) { { if (it) 1F else progress } }
                    // matchParentSize makes the bar exactly cover the Box, so it acts as the
                    // background. With StrokeCap.Butt the ends stay square and the outer clip
                    // supplies the rounding.
                    LinearProgressIndicator(
                        progress = progressProvider,
                        modifier = Modifier.matchParentSize(),
                        color = if (it) focusedColor else color,
                        trackColor = trackColor,
                        strokeCap = StrokeCap.Butt,
                    )
                }
                // The Row sets the Box size: at least 100dp wide plus 18dp padding on each side.
                // The bar only matches it.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxHeight()
                        .widthIn(
                            min = 100.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // A null text shows as empty; long text is cut to one line with an ellipsis.
                    Text(
                        text = text ?: "",
                        modifier = Modifier.padding(end = 10.dp),
                        style = if (it) focusedTextStyle else textStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // A null colorFilter draws the icon in its own colours.
                    Image(
                        painter = painterResource(
                            icon,
                        ),
                        contentDescription = "",
                        colorFilter = if (it) focusedColorFilter else colorFilter,
                    )
                }
            }
        }

    override var content: @Composable () -> Unit = @Composable {
        // Same keying as progress: showSource() runs on each recomposition and its result replaces
        // the remembered value.
        val show = remember(showSource()) { showSource() }
        // Kept across recompositions and passed to focusOnInitialVisibility together with
        // shouldAutoFocus from the base class.
        val autoFocused = remember { mutableStateOf(false) }
        // The same source goes to focusable and noRippleClickable, so isFocused reflects this
        // Box's own focus.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        // When show is false nothing is composed, so the button cannot hold focus or take clicks.
        if (show) {
            // focusedModifier follows the base chain, so it acts inside the base padding, height
            // and clip.
            Box(
                modifier = modifier
                    .then(if (isFocused) focusedModifier else Modifier)
                    .focusOnInitialVisibility(autoFocused, shouldAutoFocus)
                    .focusable(interactionSource = interactionSource)
                    .noRippleClickable(interactionSource = interactionSource) {
                        action?.invoke()
                    },
                contentAlignment = Alignment.Center,
            ) {
                focusableContent(isFocused)
            }
        }
    }

    /**
     * setTextSource writes into this holder, so a button already on screen updates its label.
     */
    var textSource: MutableState<String?> = mutableStateOf(null)

    /**
     * Every setter assigns one field and returns this, so calls can be chained when the button is
     * built.
     */
    fun setAction(action: () -> Unit): DefaultQuizButton {
        this.action = action
        return this
    }

    override fun setModifier(modifier: Modifier): DefaultQuizButton {
        this.modifier = modifier
        return this
    }

    fun setFocusedModifier(modifier: Modifier): DefaultQuizButton {
        this.focusedModifier = modifier
        return this
    }

    fun setColor(color: Color): DefaultQuizButton {
        this.color = color
        return this
    }

    fun setFocusedColor(color: Color): DefaultQuizButton {
        this.focusedColor = color
        return this
    }

    fun setTrackColor(color: Color): DefaultQuizButton {
        this.trackColor = color
        return this
    }

    fun setTextStyle(textStyle: TextStyle): DefaultQuizButton {
        this.textStyle = textStyle
        return this
    }

    fun setFocusedTextStyle(textStyle: TextStyle): DefaultQuizButton {
        this.focusedTextStyle = textStyle
        return this
    }

    fun setIcon(icon: Int): DefaultQuizButton {
        this.icon = icon
        return this
    }

    fun setColorFilter(colorFilter: ColorFilter): DefaultQuizButton {
        this.colorFilter = colorFilter
        return this
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter): DefaultQuizButton {
        this.focusedColorFilter = colorFilter
        return this
    }

    /**
     * Replaces the whole drawing. The colour, style, icon and progress settings then matter only
     * if the new content reads them.
     */
    override fun setFocusableContent(content: @Composable (isFocused: Boolean) -> Unit): DefaultQuizButton {
        this.focusableContent = content
        return this
    }

    fun setShowSource(showSource: () -> Boolean): DefaultQuizButton {
        this.showSource = showSource
        return this
    }

    /**
     * Writes the value rather than replacing the holder, so the instance remembered in
     * focusableContent sees the change.
     */
    fun setTextSource(textSource: String): DefaultQuizButton {
        this.textSource.value = textSource
        return this
    }

    /**
     * A new lambda is picked up on the next recomposition, when progressSource() is called again.
     */
    fun setProgressSource(progressSource: () -> Float): DefaultQuizButton {
        this.progressSource = progressSource
        return this
    }
}
