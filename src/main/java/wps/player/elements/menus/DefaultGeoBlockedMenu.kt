package wps.player.elements.menus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.GlideImage

import wps.player.R
import wps.player.models.Channel
import wps.player.models.PlayerElement
import wps.player.models.Program
import wps.player.models.Video
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.noRippleClickable

/**
 * A default implementation of a geo-blocked menu in the player
 */
class DefaultGeoBlockedMenu: PlayerElement() {

    /**
     * A null value leaves the back button inert.
     */
    var backAction: (()-> Unit)? = null
    /**
     * This is a plain field, not Compose state, so changing it after composition does not trigger
     * recomposition. The same holds for the icons, modifiers and text style.
     */
    var showBackButton = false

    override var modifier = Modifier.fillMaxSize()

    /**
     * Padding is applied before size, so the 16dp insets sit outside the 40dp button. Calling
     * setBackButtonModifier replaces both values.
     */
    var backButtonModifier: Modifier = Modifier.padding(top = 16.dp, end = 16.dp)
        .size(40.dp)
    /**
     * This modifier is only appended while the back button has focus.
     */
    var focusedBackButtonModifier: Modifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))

    var backIconModifier: Modifier = Modifier

    var textStyle = TextStyle(
        color = white,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )

    var icon = R.drawable.ic_wps_geoblocked
    var backIcon = R.drawable.ic_wps_close

    /**
     * The default is false, so render draws nothing until a state holding true is supplied.
     */
    var showSource: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The sources are called during composition, so they should be cheap and free of side effects.
     */
    var videoSource: () -> Video? = { null }
    var programSource: () -> Program? = { null }
    var channelSource: () -> Channel? = { null }

    // Text shown below the icon; nothing is shown while it is null
    val textSource: MutableState<String?> = mutableStateOf(null)

    /**
     * Sets the modifier for the back button in the geo-blocked menu.
     *
     * @param modifier The new modifier for the back button.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setBackButtonModifier(modifier: Modifier): DefaultGeoBlockedMenu{
        backButtonModifier = modifier
        return this
    }

    /**
     * Sets the modifier for the back button in the geo-blocked menu. This modifier is applied when the back button is focused.
     *
     * @param modifier The new modifier for the back button.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setFocusedBackButtonModifier(modifier: Modifier): DefaultGeoBlockedMenu{
        focusedBackButtonModifier = modifier
        return this
    }

    /**
     * Sets the modifier for the back icon in the geo-blocked menu.
     *
     * @param modifier The new modifier for the back icon.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setBackIconModifier(modifier: Modifier): DefaultGeoBlockedMenu{
        backIconModifier = modifier
        return this
    }

    /**
     * Sets the text style for the geo-blocked menu.
     *
     * @param textStyle The new text style for the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setTextStyle(textStyle: TextStyle): DefaultGeoBlockedMenu{
        this.textStyle = textStyle
        return this
    }

    /**
     * Sets the icon to be displayed in the geo-blocked menu.
     *
     * @param icon The new icon to be displayed.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setIcon(icon: Int): DefaultGeoBlockedMenu{
        this.icon = icon
        return this
    }

    /**
     * Sets the back icon for the geo-blocked menu.
     *
     * @param backIcon The new back icon for the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setBackIcon(backIcon: Int): DefaultGeoBlockedMenu{
        this.backIcon = backIcon
        return this
    }

    /**
     * Sets whether the geo-blocked menu should be shown.
     *
     * @param showSource The [MutableState] that determines whether the menu should be shown.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setShowSource(showSource: MutableState<Boolean>): DefaultGeoBlockedMenu{
        // This swaps the state object rather than writing into the old one. Any holder of the
        // previous state can no longer toggle the menu.
        this.showSource = showSource
        return this
    }

    /**
     * Sets the video source for the geo-blocked menu.
     *
     * @param videoSource The new video source for the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setVideoSource(videoSource: () -> Video?): DefaultGeoBlockedMenu{
        this.videoSource = videoSource
        return this
    }

    /**
     * Sets the program source for the geo-blocked menu.
     *
     * @param programSource The new program source for the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setProgramSource(programSource: () -> Program?): DefaultGeoBlockedMenu{
        this.programSource = programSource
        return this
    }

    /**
     * Sets the channel source for the geo-blocked menu.
     *
     * @param channelSource The new channel source for the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setChannelSource(channelSource: () -> Channel?): DefaultGeoBlockedMenu{
        this.channelSource = channelSource
        return this
    }

    /**
     * Sets the text to be displayed in the geo-blocked menu.
     *
     * @param textSource The new text to be displayed in the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setTextSource(textSource: String): DefaultGeoBlockedMenu {
        // This writes into the existing state instead of replacing it, so content that has already
        // remembered textSource shows the new text.
        this.textSource.value = textSource
        return this
    }

    /**
     * Sets whether the back button should be shown.
     *
     * @param showBackButton Whether the back button should be shown.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setShowBackButton(showBackButton: Boolean): DefaultGeoBlockedMenu{
        this.showBackButton = showBackButton
        return this
    }

    /**
     * Sets the action to be performed when the back button is clicked.
     *
     * @param backAction The new action to be performed when the back button is clicked.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    fun setBackAction(backAction: (() -> Unit)?): DefaultGeoBlockedMenu {
        this.backAction = backAction
        return this
    }

    /**
     * Sets the modifier for the geo-blocked menu.
     *
     * @param modifier The new modifier for the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    override fun setModifier(modifier: Modifier): DefaultGeoBlockedMenu {
        // This replaces the default fillMaxSize, so a new modifier has to supply its own sizing if
        // the menu should cover the player.
        this.modifier = modifier
        return this
    }

    /**
     * The content of the menu.
     */
    override var content: @Composable () -> Unit = {
        val text = remember { textSource }
        val video = videoSource()
        val videoImage = remember (video){ videoSource() }

        Box (
            modifier = modifier
                .noRippleClickable {  }
        ){
            // The video is read through videoSource, and the remembered copy is refreshed only
            // when that video changes by equality. When no video is available, the model is null.
            GlideImage(
                model = videoImage?.image,
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
            // An 80% black layer dims the background image so the icon and white text stay
            // readable.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(black.copy(alpha = 0.8f))
            ) {
                //Center the icon and text vertically and horizontally
                Column (
                    modifier = Modifier
                        .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                    )
                    // This keeps a fixed 36dp gap between the icon and the text.
                    Spacer(modifier = Modifier.height(36.dp))
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                        text = text.value ?: "",
                        style = textStyle
                    )
                }
            }

            if(showBackButton){
                // A single interaction source is shared by focusable and noRippleClickable, so the
                // focus reported here drives the border below.
                val backInteractionSource = remember { MutableInteractionSource() }
                val isFocused by backInteractionSource.collectIsFocusedAsState()
                // Because backButtonModifier comes first, its default padding sits outside the
                // 40dp area and the focus border is drawn around that area.
                Box (
                    modifier = backButtonModifier
                        .align(Alignment.TopEnd)
                        .then(if (isFocused) focusedBackButtonModifier else Modifier)
                        .focusable(interactionSource = backInteractionSource)
                        .noRippleClickable(interactionSource = backInteractionSource) {
                            // If backAction is null, the button is still shown and focusable, but
                            // clicking it does nothing.
                            backAction?.invoke()
                        }
                ) {
                    Image(
                        painter = painterResource(backIcon),
                        contentDescription = "",
                        modifier = backIconModifier
                    )
                }
            }
        }
    }

    /**
     * Sets the content of the geo-blocked menu.
     *
     * @param content The new content of the geo-blocked menu.
     * @return The updated [DefaultGeoBlockedMenu] instance.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultGeoBlockedMenu {
        // Replacing content discards the default layout. After that, icon, text, style and
        // back-button settings only matter if the new content reads them.
        this.content = content
        return this
    }

    /**
     * Renders the geo-blocked menu.
     */
    @Composable
    override fun render() {
        // The remember is keyed on the current state object, so a state passed to setShowSource
        // after composition is picked up. Reading its value here makes render recompose whenever
        // that value changes.
        val show = remember(showSource) { showSource }
        if (show.value) {
            Box {
                content()
            }
        }
    }
}
