/*
 * Shows a live indicator: a tinted icon followed by one line of text, drawn only while a non-empty
 * text is held. The text sits in a Compose MutableState that starts as null and is filled through
 * the module-internal setTextSource. Writing that state after the element is on screen recomposes
 * the row. The other look settings are plain properties with chainable setters that return the
 * same instance, and content reads them when it composes.
 */
package wps.player.elements.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.R
import wps.player.models.PlayerElement
import wps.player.theme.defaultFontFamily
import wps.player.theme.red
import wps.player.theme.white

class DefaultLiveText : PlayerElement() {
    override var modifier: Modifier = Modifier
        .padding(end = 22.dp)
        .height(40.dp)
    var iconModifier: Modifier = Modifier
        .padding(end = 4.dp)
    var textStyle: TextStyle =
        TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily
        )
    var iconColor: Color = red
    var icon = R.drawable.ic_wps_live
    /**
     * Null and the empty string both mean there is no live text. The state object itself is never
     * replaced; only its value changes.
     */
    val textSource: MutableState<String?> = mutableStateOf(null)

    override var content: @Composable () -> Unit = {
        val liveText by remember { textSource }
        liveText.let {
            // Comparing with true treats null as absent, so the row disappears for both null and
            // empty text.
            if (it?.isNotEmpty() == true) {
                Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = "",
                        modifier = iconModifier,
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                    Text(
                        text = liveText ?: "",
                        style = textStyle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    override fun setModifier(modifier: Modifier): DefaultLiveText {
        this.modifier = modifier
        return this
    }
    fun setIconModifier(modifier: Modifier): DefaultLiveText {
        iconModifier = modifier
        return this
    }
    fun setTextStyle(textStyle: TextStyle):DefaultLiveText{
        this.textStyle = textStyle
        return this
    }
    /**
     * This writes the same iconColor as setIconColor, so whichever of the two is called last
     * decides the tint.
     */
    fun setSecondaryColor(secondaryColor: Color):DefaultLiveText{
        iconColor = secondaryColor
        return this
    }
    fun setIconColor(iconColor: Color):DefaultLiveText{
        this.iconColor = iconColor
        return this
    }
    fun setIcon(@DrawableRes icon:Int):DefaultLiveText{
        this.icon = icon
        return this
    }
    /**
     * Writing the state value, rather than swapping the field, is what lets an already composed
     * row pick up the new text.
     */
    internal fun setTextSource(text:String): DefaultLiveText {
        this.textSource.value = text
        return this
    }
    override fun setContent(content: @Composable () -> Unit): DefaultLiveText {
        this.content = content
        return this
    }
}
