/*
 * Shows an episode title as one row in the player: text read from a caller-supplied lambda,
 * optionally preceded by a separator image. All settings live in plain properties that the content
 * lambda reads when it composes. Each setter returns the same instance, so calls can be chained
 * before the element is shown. Replacing content through setContent drops this built-in rendering,
 * and the other properties then matter only if the new lambda reads them.
 */
package wps.player.elements.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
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

class DefaultEpisodeTitleText:PlayerElement() {
    override var modifier: Modifier = Modifier
        .height(40.dp)
        .widthIn(max = 1000.dp)
    var textStyle: TextStyle =
        TextStyle(
            color = gray,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily
        )
    var maxLines = 1
    var separatorIcon: Int? = R.drawable.ic_wps_separator
    /**
     * The default empty string makes content draw nothing until a source is set. Compose does not
     * observe reassignment of this plain property; only state read inside the lambda itself can
     * trigger recomposition.
     */
    var textSource: () -> String = { "" }

    override var content: @Composable () -> Unit = {
        remember(textSource()) {
            textSource()
        }.let {
            // An empty title hides the whole row, separator included.
            if(it.isNotEmpty()){
                Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // A null separatorIcon skips the image whatever the order.
                    separatorIcon?.let { separatorIcon ->
                        // The separator is only drawn when this element follows another one
                        if (order > 1) {
                            Image(
                                painter = painterResource(id = separatorIcon),
                                contentDescription = "",
                                modifier = Modifier.padding(horizontal = 8.dp)
                            )
                        }
                    }
                    // With the default maxLines of 1, a title wider than the space left in the row
                    // (capped at 1000.dp by the default modifier) is cut off with an ellipsis.
                    Text(
                        text = it,
                        style = textStyle,
                        maxLines = maxLines,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    override fun setModifier(modifier: Modifier): DefaultEpisodeTitleText {
        this.modifier = modifier
        return this
    }

    fun setTextStyle(textStyle: TextStyle): DefaultEpisodeTitleText {
        this.textStyle = textStyle
        return this
    }

    fun setMaxLines(maxLines: Int): DefaultEpisodeTitleText {
        this.maxLines = maxLines
        return this
    }

    fun setSeparatorIcon(@DrawableRes icon: Int?): DefaultEpisodeTitleText {
        this.separatorIcon = icon
        return this
    }

    fun setTextSource(text: () -> String): DefaultEpisodeTitleText {
        this.textSource = text
        return this
    }

    override fun setContent(content: @Composable () -> Unit):DefaultEpisodeTitleText {
        this.content = content
        return this
    }
}
