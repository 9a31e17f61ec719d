/*
 * Renders a single-line channel title as a player element: a horizontal row holding an optional
 * separator image followed by ellipsized text. The text comes from the textSource lambda, which is
 * invoked whenever content composes, so callers supply it through setTextSource and adjust it
 * through the chained setters, each of which returns the same instance. Nothing at all is drawn
 * while the source yields an empty string.
 */
package wps.player.elements.texts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

class DefaultChannelTitleText : PlayerElement() {

    /**
     * Default fixed 40 dp height; setModifier replaces the whole chain, so a caller's modifier
     * drops this height unless it adds its own.
     */
    override var modifier: Modifier = Modifier
        .height(40.dp)

    protected fun storeModifier(modifier: Modifier) {
        this.modifier = modifier
    }

    var textStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )

    /**
     * Drawable resource id; null turns the separator off whatever the element's position.
     */
    private var separatorIcon: Int? = R.drawable.ic_wps_separator

    fun getSeparatorIcon() = separatorIcon

    /**
     * The default yields an empty string, which makes content draw nothing until a real source is
     * set.
     */
    var textSource: () -> String = { "" }

    /**
     * Reads modifier, textStyle and separatorIcon at composition time, so setter calls take effect
     * on the next composition, while replacing it through setContent discards this rendering. The
     * source is called once for a key and again inside remember, so displayText is recomputed only
     * when the returned string changes.
     */
    override var content: @Composable () -> Unit = {
        val text = textSource()
        val displayText = remember(text) { textSource() }

        if (displayText.isNotEmpty()) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The separator is only drawn in front of elements that are not the first one
                separatorIcon?.let {
                    // order is inherited; for example order 1 gets no separator, while order 2
                    // gets the icon with 8 dp padding on each side.
                    if (order > 1) {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                    }
                }

                Text(
                    text = displayText,
                    style = textStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        }
    }

    protected fun storeContent(content: @Composable () -> Unit) {
        this.content = content
    }

    override fun setModifier(modifier: Modifier) = apply {
        storeModifier(modifier)
    }

    fun setTextStyle(textStyle: TextStyle) = apply {
        this.textStyle = textStyle
    }

    fun setSeparatorIcon(icon: Int?) = apply {
        separatorIcon = icon
    }

    /**
     * Internal, so only code in the same module can bind the title source.
     */
    internal fun setTextSource(text: () -> String) = apply {
        textSource = text
    }

    override fun setContent(content: @Composable () -> Unit) = apply {
        storeContent(content)
    }
}
