/*
 * Shows a duration as one line of ellipsized text in a player element. The numeric value comes
 * from the textSource lambda, which defaults to 0L, and is turned into display text with
 * toDurationString. The element's modifier, bottom and end padding by default, is applied to the
 * Text itself, and the chained setters return the same instance.
 */
package wps.player.elements.texts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.models.PlayerElement
import wps.player.theme.defaultFontFamily
import wps.player.theme.white
import wps.player.utils.toDurationString

class DefaultDurationText : PlayerElement() {

    /**
     * Default insets on end and bottom only; setModifier replaces this padding rather than adding
     * to it.
     */
    override var modifier: Modifier = Modifier
        .padding(start = 0.dp, top = 0.dp, end = 55.dp, bottom = 70.dp)

    protected fun storeModifier(modifier: Modifier) {
        this.modifier = modifier
    }

    var textStyle = TextStyle(
        color = white,
        fontSize = 15.sp,
        fontFamily = defaultFontFamily,
    )

    fun setTextStyle(textStyle: TextStyle) = apply {
        this.textStyle = textStyle
    }

    var textSource: () -> Long = { 0L }

    /**
     * The source is invoked once as the remember key and again inside it, so formatting reruns
     * only when the Long value changes; a value that stays at 0L keeps the cached string.
     */
    override var content: @Composable () -> Unit = {
        val duration = textSource()
        val displayDuration = remember(duration) { textSource().toDurationString() }
        Text(
            text = displayDuration,
            modifier = modifier,
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    protected fun storeContent(content: @Composable () -> Unit) {
        this.content = content
    }

    override fun setModifier(modifier: Modifier) = apply {
        storeModifier(modifier)
    }

    /**
     * Same effect as setTextStyle; both overwrite textStyle and return this instance.
     */
    fun withTextStyle(style: TextStyle) = apply {
        textStyle = style
    }

    fun setTextSource(text: () -> Long) = apply {
        textSource = text
    }

    override fun setContent(content: @Composable () -> Unit) = apply {
        storeContent(content)
    }
}
