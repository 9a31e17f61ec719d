/*
 * Draws a two-option pill switch in Compose and keeps which half is highlighted in one shared
 * Boolean state. Chained setters set the styling, texts and callbacks before the content lambda
 * renders. The content checks the show lambda, highlights the first half when the Boolean is true
 * and the second when it is false, and gives a click handler that same state. A tap anywhere on
 * the row flips the state through DefaultTypeSwitchToggleClick, which then passes the new value to
 * selectAction.
 */
package wps.player.elements.other

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import wps.player.models.PlayerElement
import wps.player.theme.defaultFontFamily
import wps.player.theme.lightBlack
import wps.player.theme.white

class DefaultTypeSwitch: PlayerElement() {
    var selectedBackgroundColor: Color = white.copy(alpha = 0.5f)
        private set
    var unselectedTextColor: Color = Color(0xFF9F9F9F)
        private set
    var textStyle: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = defaultFontFamily,
        textAlign = TextAlign.Center
    )

    /**
     * True highlights the first option and false, the default, highlights the second.
     * setIsVideoSelectedSource writes into this existing state object; replacing the object itself
     * changes the remember key in content.
     */
    var isVideoSelectedSource: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Both option texts stay null until they are set, and a null text renders as an empty label.
     */
    var firstOptionTextSource: MutableState<String?> = mutableStateOf(null)
        private set
    var secondOptionTextSource: MutableState<String?> = mutableStateOf(null)
        private set

    /**
     * Called after each tap with the value the toggle has just stored, so a switch from false to
     * true passes true. setIsVideoSelectedSource never calls it.
     */
    var selectAction: ((Boolean) -> Unit)? = null

    /**
     * Called on every composition of the content. The default of false keeps the switch hidden
     * until setShowSource supplies a lambda.
     */
    var showSource: () -> Boolean = { false }

    /**
     * The Row applies this modifier directly, so setModifier replaces the padding, the 185x40dp
     * size, the rounded clip and the background all at once.
     */
    override var modifier: Modifier = Modifier
        .padding(top = 24.dp)
        .width(185.dp)
        .height(40.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(lightBlack)

    /**
     * Each remembered value is the same state object the field holds, so writing its value
     * recomposes this block. The option texts are captured once, which works because their fields
     * cannot be reassigned from outside.
     */
    override var content: @Composable () -> Unit = {
        val shouldShow = showSource()
        val show = remember(shouldShow) { showSource() }

        val isVideoSelected = remember(isVideoSelectedSource) { isVideoSelectedSource }
        val firstOptionText = remember { firstOptionTextSource }
        val secondOptionText = remember { secondOptionTextSource }
        if(show) {
            // The options keep the same left-to-right order in every locale.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
            ) {
                // The click handler covers the whole row, so a tap on either half toggles. A tap
                // on the half that is already highlighted also moves the highlight to the other
                // half.
                Row(
                    modifier = modifier.clickable(
                        onClick = DefaultTypeSwitchToggleClick(this@DefaultTypeSwitch, isVideoSelected)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Equal weights split the row in half, which gives each option 92.5dp at the
                    // default 185dp width.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (isVideoSelected.value) selectedBackgroundColor else Color.Transparent),
                        contentAlignment = Alignment.Center
                    ) {
                        // The selected label is white and the other uses unselectedTextColor. Only
                        // the color of textStyle is overridden.
                        BasicText(
                            text = firstOptionText.value ?: "",
                            style = if (isVideoSelected.value) textStyle.copy(color = white)
                            else textStyle.copy(color = unselectedTextColor)
                        )
                    }
                    // This half tests the negated flag, so exactly one half carries
                    // selectedBackgroundColor at any time.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (!isVideoSelected.value) selectedBackgroundColor else Color.Transparent),
                        contentAlignment = Alignment.Center
                    ) {
                        BasicText(
                            text = secondOptionText.value ?: "",
                            style = if (!isVideoSelected.value) textStyle.copy(color = white)
                            else textStyle.copy(color = unselectedTextColor)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    override fun setModifier(modifier: Modifier): DefaultTypeSwitch {
        this.modifier = modifier
        return this
    }

    fun setTextStyle(style: TextStyle): DefaultTypeSwitch {
        this.textStyle = style
        return this
    }

    fun setSelectedBackgroundColor(color: Color): DefaultTypeSwitch {
        this.selectedBackgroundColor = color
        return this
    }

    fun setUnselectedTextColor(color: Color): DefaultTypeSwitch {
        this.unselectedTextColor = color
        return this
    }

    fun setShowSource(show: () -> Boolean): DefaultTypeSwitch {
        this.showSource = show
        return this
    }

    /**
     * Writing into the existing state recomposes any shown content, but selectAction is not
     * invoked.
     */
    fun setIsVideoSelectedSource(isSelected: Boolean): DefaultTypeSwitch {
        this.isVideoSelectedSource.value = isSelected
        return this
    }

    fun setFirstOptionTextSource(text: String): DefaultTypeSwitch {
        this.firstOptionTextSource.value = text
        return this
    }

    fun setSecondOptionTextSource(text: String): DefaultTypeSwitch {
        this.secondOptionTextSource.value = text
        return this
    }

    fun setSelectAction(action: (Boolean) -> Unit): DefaultTypeSwitch {
        this.selectAction = action
        return this
    }

    /**
     * Replaces the whole default drawing, so the style fields and sources matter only if the new
     * content reads them.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultTypeSwitch {
        this.content = content
        return this
    }
}
