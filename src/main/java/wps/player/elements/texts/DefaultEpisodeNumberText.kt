/*
 * Renders an episode-number label as a player element: one line of text whose "{n}" placeholder in
 * the label is replaced by the number from textSource, optionally preceded by a separator image
 * when order is above 1. Nothing is drawn while that number is 0. The setters store a value and
 * return the same instance, so they can be chained before content is composed.
 */
package wps.player.elements.texts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import wps.player.models.Video
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray

class DefaultEpisodeNumberText : PlayerElement() {
    override var modifier = Modifier
        .height(40.dp)
    var textStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var separatorIcon: Int? = R.drawable.ic_wps_separator

    /**
     * Held as Compose state, so a new value set through setLabelSource recomposes the text; a null
     * label renders as an empty string.
     */
    val labelSource = mutableStateOf<String?>(null)
    /**
     * Supplies the episode number; the default of 0 hides the whole row.
     */
    var textSource = { 0 }
    var itemSource: () -> Video? = { null }

    override var content: @Composable () -> Unit = {
        val labelString = remember { labelSource }
        val text = remember (textSource()) {  textSource() }
        if (text != 0) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null separatorIcon drops the separator; otherwise order 1 shows no separator
                // and order 2 shows it.
                separatorIcon?.let { icon ->
                    if (order > 1) {
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                    }
                }

                // "{n}" in the label is replaced by the episode number
                Text(
                    text = labelString.value?.replace("{n}", text.toString()) ?: "",
                    style = textStyle,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }

    override fun setModifier(modifier: Modifier): DefaultEpisodeNumberText = apply {
        this.modifier = modifier
    }

    fun setTextStyle(textStyle: TextStyle): DefaultEpisodeNumberText {
        this.textStyle = textStyle
        return this
    }
    fun setSeparatorIcon(icon: Int?): DefaultEpisodeNumberText {
        separatorIcon = icon
        return this
    }

    /**
     * Writes into the existing state holder instead of replacing it, so the reference remembered
     * in content keeps seeing updates.
     */
    internal fun setLabelSource(label: String) = apply {
        labelSource.value = label
    }

    /**
     * textSource is a plain field, so replacing it does not trigger recomposition; the new lambda
     * is read on the next composition.
     */
    internal fun setTextSource(text: () -> Int) = apply {
        textSource = text
    }

    internal fun setItemSource(item: () -> Video?): DefaultEpisodeNumberText {
        itemSource = item
        return this
    }

    override fun setContent(content: @Composable () -> Unit): DefaultEpisodeNumberText = apply {
        this.content = content
    }
}
