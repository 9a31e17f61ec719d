/*
 * Draws a program title on one line inside a row, 40dp high by default, with an optional separator
 * image in front of it. content reads the title from textSource on each composition. An empty
 * result draws nothing, so the default source keeps the element invisible until setTextSource
 * supplies one. Each setter returns the same instance, so calls can be chained.
 */
package wps.player.elements.texts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.R
import wps.player.models.PlayerElement
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray

class DefaultProgramTitleText : PlayerElement() {
    override var modifier = Modifier
        .height(40.dp)
    var textStyle =
        TextStyle(
            color = gray,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily
        )
    /**
     * A null resource id drops the separator, whatever the order.
     */
    var separatorIcon: Int? = R.drawable.ic_wps_separator
    /**
     * Read once on every composition, and again whenever its result differs from the last one,
     * because content keys remember on that result.
     */
    var textSource: () -> String = { "" }

    /**
     * For example, a source returning "News" caches "News" and draws the row; if it later returns
     * "", the cached value is empty, takeIf yields null, and the whole Row, separator included,
     * disappears.
     */
    override var content: @Composable () -> Unit = {
        val text = textSource()
        remember(text) { textSource() }
            .takeIf { it.isNotEmpty() }
            ?.also { txt ->
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    separatorIcon?.also { resId: Int ->
                        // The separator is only drawn in front of elements that are not first in order
                        if (order > 1) {
                            Image(
                                painter = painterResource(id = resId),
                                contentDescription = "",
                                modifier = Modifier.padding(horizontal = 8.dp)
                            )
                        }
                    }
                    Text(
                        text = txt,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                }
            }
    }

    fun setTextStyle(style: TextStyle) = apply {
        this.textStyle = style
    }

    fun setSeparatorIcon(icon: Int?) = apply {
        this.separatorIcon = icon
    }

    /**
     * This setter is internal, unlike the others, so only code in this module can bind the title
     * source.
     */
    internal fun setTextSource(text: () -> String) = apply { textSource = text }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    override fun setContent(function: @Composable () -> Unit) = apply { this.content = function }
}
