/*
 * Renders a one-line season label for the player, with "{n}" in the label replaced by the number
 * from a provider function, and optionally a separator icon before it. The setters return the same
 * instance, so calls can be chained before the content is composed. The label is held in Compose
 * state, and the number is read by calling the provider during composition.
 */
package wps.player.elements.texts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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

class DefaultSeasonNumberText : PlayerElement() {
    override var modifier: Modifier = Modifier.height(40.dp)
    override fun setModifier(modifier: Modifier): DefaultSeasonNumberText {
        this.modifier = modifier
        return this
    }

    var textStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontFamily = defaultFontFamily,
        fontWeight = FontWeight.Medium,
        color = gray
    )
    var separatorIcon: Int? = R.drawable.ic_wps_separator
    /**
     * Because the label is held in mutable state, a label set after composition triggers
     * recomposition. A null label yields empty text.
     */
    var labelSource = mutableStateOf<String?>(null)
        private set
    /**
     * The default provider returns 0, which hides the whole row until a real provider is set.
     */
    var textSource: () -> Int = { 0 }

    fun setSeparatorIcon(icon: Int?): DefaultSeasonNumberText {
        this.separatorIcon = icon
        return this
    }

    fun withTextStyle(style: TextStyle): DefaultSeasonNumberText {
        this.textStyle = style
        return this
    }

    internal fun setLabelSource(label: String): DefaultSeasonNumberText {
        this.labelSource.value = label
        return this
    }

    internal fun setTextSource(text: () -> Int): DefaultSeasonNumberText {
        this.textSource = text
        return this
    }

    override var content: @Composable (() -> Unit) = {
        val label by remember { labelSource }
        val text = remember(textSource()) { textSource() }
        if (text != 0) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                separatorIcon?.let {
                    // The separator shows only when the inherited order is above 1. Setting the
                    // icon to null removes it in every case.
                    if (order > 1)
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                }
                // "{n}" in the label stands for the season number
                val seasonNumber = (label ?: "").replace("{n}", text.toString())
                // One line with an ellipsis truncates long labels rather than overflowing the row.
                Text(
                    text = seasonNumber,
                    style = textStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    override fun setContent(content: @Composable () -> Unit): DefaultSeasonNumberText {
        this.content = content
        return this
    }
}
