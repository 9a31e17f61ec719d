/*
 * Builds a player element that shows a cast icon centred above an optional line of text, made of a
 * label and the name of the device being cast to. Styling and sources are set through chained
 * setters, each returning the element itself. The content lambda reads those fields when it
 * composes, so the setters should run before the element is shown. The text line is drawn only
 * while the device source returns a non-empty name.
 */
package wps.player.elements.other

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.R
import wps.player.models.PlayerElement
import wps.player.theme.defaultFontFamily

class DefaultCastInfoView : PlayerElement() {

    override var modifier: Modifier = Modifier

    var iconModifier: Modifier = Modifier
        .size(150.dp)

    /**
     * The setter is private, so callers outside the class change this through setTextModifier.
     */
    var textModifier: Modifier = Modifier
        private set

    var textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )

    @DrawableRes
    val icon: Int = R.drawable.ic_wps_cast

    var textSource: String? = null
    /**
     * The default returns an empty name, which keeps the text line hidden until a real source is
     * set.
     */
    var castingDeviceSource: () -> String = { "" }

    override var content: @Composable () -> Unit = {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = iconModifier.align(Alignment.CenterHorizontally)
            )

            // The label is captured once, when the content first composes, so a later change to
            // textSource is not picked up by an element already on screen. A null label becomes an
            // empty string; with device "TV" the line then reads " TV", with a leading space.
            val casting = remember { textSource ?: "" }
            val device = castingDeviceSource()
            // The device name is recomputed only when the value read just above differs from the
            // last one, so an unchanged name reuses the remembered string.
            val deviceName = remember(device) {
                castingDeviceSource()
            }
            if (deviceName.isNotEmpty()) {
                Text(
                    text = "$casting $deviceName",
                    modifier = textModifier.align(Alignment.CenterHorizontally),
                    style = textStyle
                )
            }
        }
    }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    fun setIconModifier(modifier: Modifier) = apply { this.iconModifier = modifier }

    fun setTextModifier(modifier: Modifier) = apply { this.textModifier = modifier }

    fun setTextStyle(style: TextStyle) = apply { this.textStyle = style }

    internal fun setTextSource(text: String) = apply { this.textSource = text }

    /**
     * Internal, so only code in this module can point the element at a device name.
     */
    internal fun setCastingDeviceSource(text: () -> String) = apply { this.castingDeviceSource = text }

    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
}
