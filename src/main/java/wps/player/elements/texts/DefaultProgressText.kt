/*
 * Shows a Long from textSource as text, converted by toDurationString and drawn on one line with
 * an ellipsis. remember is keyed on the raw number, so the conversion reruns only when that number
 * changes between compositions. The default source returns 0L, so the element shows the converted
 * zero until setTextSource replaces it.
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

class DefaultProgressText : PlayerElement() {
    override var modifier = Modifier
        .padding(start = 55.dp, bottom = 70.dp)
    var textStyle =
        TextStyle(
            color = white,
            fontSize = 15.sp,
            fontFamily = defaultFontFamily
        )
    var textSource: () -> Long = { 0L }

    override var content: @Composable () -> Unit = {
        val text = textSource()
        remember(text) {
            // This calls the source a second time instead of reusing text, so the string comes
            // from a fresh read made when the key changed.
            textSource().toDurationString()
        }.also { txt ->
            Text(
                text = txt,
                modifier = modifier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        }
    }

    fun setTextStyle(style: TextStyle) = apply {
        this.textStyle = style
    }

    fun setTextSource(text: () -> Long) = apply {
        textSource = text
    }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    override fun setContent(function: @Composable () -> Unit) = apply { this.content = function }
}
