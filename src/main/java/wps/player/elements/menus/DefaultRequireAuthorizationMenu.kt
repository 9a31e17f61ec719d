/*
 * Draws a full-screen player overlay for content that needs sign-in. The video's image sits under
 * a dark scrim, with program info (logo, duration or season count, year, description), a sign-in
 * button, an optional trailer button and an optional back button on top. Data arrives through
 * lambdas that are called during composition and through MutableState text holders. render shows
 * content only while showSource holds true, and content draws infoContent then promptsContent,
 * each of which can be replaced on its own. Every setter returns the same instance, so
 * configuration can be chained.
 */
package wps.player.elements.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import wps.player.R
import wps.player.models.Channel
import wps.player.models.Genre
import wps.player.models.PlayerElement
import wps.player.models.Program
import wps.player.models.Video
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.getYear
import wps.player.utils.noRippleClickable

/**
 * The opt-in is required because GlideImage, used for the background image and the logo, is marked
 * experimental by Glide's Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class DefaultRequireAuthorizationMenu: PlayerElement()
{
    override var modifier           : Modifier       = Modifier.fillMaxSize()
    /**
     * Gives the back button 16dp of padding from the top and end edges and a 40dp square tap area;
     * content aligns it to the top-end corner.
     */
    var backButtonModifier          : Modifier       = Modifier.padding(top = 16.dp, end = 16.dp).size(40.dp)
    /**
     * Added to the back button only while it holds focus, through the then() call in content, so
     * it draws a 2dp red rounded border as the focus indicator.
     */
    var focusedBackButtonModifier   : Modifier       = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))
    var backIconModifier            : Modifier       = Modifier
    var logoModifier                : Modifier       = Modifier.height(53.dp).aspectRatio(1f)

    var primaryColor                : Color           = white
    var secondaryColor              : Color           = gray
    var tertiaryColor               : Color           = red
    /**
     * These styles copy primaryColor and secondaryColor when the instance is built, so calling
     * setPrimaryColor or setSecondaryColor later does not recolor them; set the style as well.
     */
    var primaryTextStyle            : TextStyle       = TextStyle(fontSize = 16.sp, color = primaryColor, fontFamily = defaultFontFamily, fontWeight = FontWeight.Medium)
    var secondaryTextStyle          : TextStyle       = TextStyle(fontSize = 18.sp, color = secondaryColor, fontFamily = defaultFontFamily, fontWeight = FontWeight.Medium)
    var tertiaryTextStyle           : TextStyle       = TextStyle(fontSize = 18.sp, color = primaryColor, fontFamily = defaultFontFamily, fontWeight = FontWeight.Medium)

    var backIcon                    : Int             = R.drawable.ic_wps_close
    /**
     * Nullable so the separator between the duration or season text and the year can be turned off
     * by passing null.
     */
    var separatorIcon               : Int?            = R.drawable.ic_wps_separator

    /**
     * Gates render; while its value is false nothing is composed at all.
     */
    var showSource                  : MutableState<Boolean> = mutableStateOf(false)
    var videoSource                 : () -> Video?     = { null }
    var programSource               : () -> Program?   = { null }
    var channelSource               : () -> Channel?   = { null }
    var genresSource                : () -> List<Genre>? = { null }
    /**
     * This reads the videoSource property each time it is called, so after setVideoSource the
     * default duration follows the new video unless setDurationSource replaces it.
     */
    var durationSource              : () -> String?    = { videoSource()?.duration }

    /**
     * The setter is private, so these state objects are never swapped out; the public text setters
     * write into their value instead, and composables reading value recompose when it changes.
     */
    var signInDescriptionTextSource : MutableState<String?> = mutableStateOf(null)
        private set
    var signInTextSource            : MutableState<String?> = mutableStateOf(null)
        private set
    var trailerTextSource           : MutableState<String?> = mutableStateOf(null)
        private set
    var seasonTextSource            : MutableState<String?> = mutableStateOf(null)
        private set

    var showBackButton              : Boolean         = true
    /**
     * A null action leaves the matching button tappable but doing nothing, because it is called
     * with ?.invoke().
     */
    var backAction                  : (() -> Unit)?     = null
    var signInAction                : (() -> Unit)?     = null
    var trailerAction               : (() -> Unit)?     = null

    /**
     * remember is keyed on the video that videoSource returns, so the cached value is recomputed
     * whenever a different (non-equal) video is returned on recomposition.
     */
    override var content            : @Composable () -> Unit = {
        val videoField = remember(videoSource()) { videoSource() }
        Box(modifier = modifier.noRippleClickable {}) {
            // A null video gives a null model, and then no background image is loaded.
            GlideImage(
                model = videoField?.image,
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
            // Covers the background image with black at 80% opacity, underneath the text column.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(black.copy(alpha = 0.8f)),
            ) {
                // The text column starts 22dp from the left edge and is centered vertically on
                // that edge.
                Column(
                    modifier = Modifier
                        .padding(start = 22.dp)
                        .align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    infoContent()
                    promptsContent()
                }
            }
            if(showBackButton) {
                // A single interaction source is passed to both focusable and noRippleClickable,
                // so the focus state collected from it is what switches focusedBackButtonModifier
                // on and off.
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                Box(
                    modifier = backButtonModifier
                        .align(Alignment.TopEnd)
                        .then(if (isFocused) focusedBackButtonModifier else Modifier)
                        .focusable(interactionSource = interactionSource)
                        .noRippleClickable(interactionSource = interactionSource) { backAction?.invoke() },
                ) {
                    Image(
                        painter = painterResource(id = backIcon),
                        contentDescription = "",
                        modifier = backIconModifier
                    )
                }
            }
        }
    }

    /**
     * remember for seasonText has no key and keeps the same MutableState object; seasonText.value
     * is read inside the Row, so setSeasonTextSource still triggers recomposition.
     */
    var infoContent                 : @Composable () -> Unit = {
        val video = remember(videoSource()) { videoSource() }
        val program = remember(programSource()) { programSource() }
        val duration  = remember(durationSource()) { durationSource() }
        val seasonText = remember { seasonTextSource }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GlideImage(
                model = program?.logo,
                contentDescription = "",
                modifier = logoModifier
            )
            Spacer(modifier = Modifier.height(22.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Records whether a duration or season text was drawn, so that the separator
                // before the year appears only between two items.
                var contentStatus = false
                // A movie shows its duration, for example "1h 45m" from durationSource; if that
                // returns null, nothing is drawn and contentStatus stays false.
                if(program?.type == "movie") {
                    val durationOptional = duration
                    if(durationOptional != null) {
                        Text(text = durationOptional, style = secondaryTextStyle)
                        contentStatus = true
                    }
                } else {
                    if(program?.numberOfSeasons != null) {
                        val seasonTextOptional = seasonText.value
                        // Both conditions are needed: zero seasons or a missing or empty template
                        // draw nothing. For example, the template "{n} Seasons" with
                        // numberOfSeasons 3 draws "3 Seasons".
                        if(
                            (program.numberOfSeasons != 0) &&
                            (seasonTextOptional != null && seasonTextOptional.length > 0)
                        ) {
                            // "{n}" in the season text is replaced by the number of seasons
                            Text(text = seasonText.value?.replace("{n}", program.numberOfSeasons.toString()) ?: "", style = secondaryTextStyle)
                            contentStatus = true
                        }
                    }
                }
                // The year is drawn only when displayDate is exactly true and date is set; the
                // separator comes before it only if something was drawn earlier and separatorIcon
                // is not null.
                if(video?.displayDate == true) {
                    if(video.date != null) {
                        if(contentStatus) {
                            separatorIcon?.also {
                                Image(painter = painterResource(id = it), contentDescription = "", modifier = Modifier.padding(horizontal = 8.dp))
                            }
                        }
                        Text(text = video.date.getYear(), style = secondaryTextStyle)
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The elvis chain falls back only on null, so a video description of "" would stop it
            // there. The following check handles that case: with video.description = "" and
            // program.description = "Drama", description first becomes "" and then "Drama".
            var description = video?.description ?: program?.description ?: ""
            if(description.isEmpty()) {
                description = program?.description ?: ""
            }
            // When both descriptions are missing or empty, the Text is skipped, together with its
            // 16dp bottom padding. Otherwise it is limited to 387dp wide and three lines, ending
            // in an ellipsis.
            if(description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier
                        .width(387.dp)
                        .padding(bottom = 16.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = primaryTextStyle
                )
            }
        }
    }

    /**
     * The three text states are remembered without keys, like seasonText, and read through value,
     * so updates made by the text setters still reach the screen.
     */
    var promptsContent              : @Composable () -> Unit = {
        val program = remember(programSource()) { programSource() }
        val signInDescriptionText = remember { signInDescriptionTextSource }
        val signInText = remember { signInTextSource }
        val trailerText = remember { trailerTextSource }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Always composed; until setSignInDescriptionTextSource is called it draws an empty
            // string but keeps its line and the spacer below it.
            Text(text = signInDescriptionText.value ?: "", style = tertiaryTextStyle)
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The sign-in card is always shown and is filled with tertiaryColor, which is read
                // at composition time; unlike the text styles, it picks up a later
                // setTertiaryColor.
                Card(
                    modifier = Modifier
                        .width(156.dp)
                        .height(50.dp)
                        .focusable()
                        .noRippleClickable { signInAction?.invoke() },
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = tertiaryColor
                    )
                ) {
                    Text(text = signInText.value ?: "", style = primaryTextStyle)
                }
                // The trailer card appears only when the program has a last trailer id or a last
                // promo id; a null program hides it.
                if(program?.lastTrailerId != null || program?.lastPromoId != null) {
                    Card(
                        modifier = Modifier
                            .width(156.dp)
                            .height(50.dp)
                            .focusable()
                            .noRippleClickable { trailerAction?.invoke() },
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Transparent
                        )
                    ) {
                        Text(text = trailerText.value ?: "", style = primaryTextStyle)
                    }
                }
            }
        }
    }

    @Composable
    override fun render() {
        // remember is keyed on the showSource state object itself, so setShowSource with a new
        // MutableState makes this pick up the new object rather than the cached one.
        val showSourceField = remember(showSource) { showSource }
        if(showSourceField.value) {
            Box(modifier = Modifier) { content() }
        }
    }

    /**
     * Each setter uses apply, which stores the value and returns this same instance, so calls can
     * be chained fluently.
     */
    override fun setModifier(modifier: Modifier): DefaultRequireAuthorizationMenu = apply { this.modifier = modifier }

    fun setBackButtonModifier(modifier: Modifier): DefaultRequireAuthorizationMenu = apply { backButtonModifier = modifier }

    fun setFocusedBackButtonModifier(modifier: Modifier): DefaultRequireAuthorizationMenu = apply { focusedBackButtonModifier = modifier }

    fun setBackIconModifier(modifier: Modifier): DefaultRequireAuthorizationMenu = apply { backIconModifier = modifier }

    fun setLogoModifier(modifier: Modifier): DefaultRequireAuthorizationMenu = apply { logoModifier = modifier }

    fun setPrimaryColor(primaryColor: Color): DefaultRequireAuthorizationMenu = apply { this.primaryColor = primaryColor }

    fun setSecondaryColor(secondaryColor: Color): DefaultRequireAuthorizationMenu = apply { this.secondaryColor = secondaryColor }

    fun setTertiaryColor(tertiaryColor: Color): DefaultRequireAuthorizationMenu = apply { this.tertiaryColor = tertiaryColor }

    fun setPrimaryTextStyle(primaryTextStyle: TextStyle): DefaultRequireAuthorizationMenu = apply { this.primaryTextStyle = primaryTextStyle }

    fun setSecondaryTextStyle(secondaryTextStyle: TextStyle): DefaultRequireAuthorizationMenu = apply { this.secondaryTextStyle = secondaryTextStyle }

    fun setTertiaryTextStyle(tertiaryTextStyle: TextStyle): DefaultRequireAuthorizationMenu = apply { this.tertiaryTextStyle = tertiaryTextStyle }

    fun setBackIcon(backIcon: Int): DefaultRequireAuthorizationMenu = apply { this.backIcon = backIcon }

    fun setSeparatorIcon(separatorIcon: Int?): DefaultRequireAuthorizationMenu = apply { this.separatorIcon = separatorIcon }

    /**
     * This replaces the state object instead of writing its value; code that still holds the old
     * object will no longer control visibility.
     */
    fun setShowSource(showSource: MutableState<Boolean>): DefaultRequireAuthorizationMenu = apply { this.showSource = showSource }

    fun setVideoSource(videoSource: () -> Video?): DefaultRequireAuthorizationMenu = apply { this.videoSource = videoSource }

    fun setProgramSource(programSource: () -> Program?): DefaultRequireAuthorizationMenu = apply { this.programSource = programSource }

    fun setChannelSource(channelSource: () -> Channel?): DefaultRequireAuthorizationMenu = apply { this.channelSource = channelSource }

    fun setGenresSource(genresSource: () -> List<Genre>?): DefaultRequireAuthorizationMenu = apply { this.genresSource = genresSource }

    fun setDurationSource(durationSource: () -> String?): DefaultRequireAuthorizationMenu = apply { this.durationSource = durationSource }

    /**
     * This writes into the existing MutableState rather than replacing it, which keeps the
     * remember calls in infoContent and promptsContent valid.
     */
    fun setSignInDescriptionTextSource(signInDescriptionTextSource: String): DefaultRequireAuthorizationMenu = apply { this.signInDescriptionTextSource.value = signInDescriptionTextSource }

    fun setSignInTextSource(signInTextSource: String): DefaultRequireAuthorizationMenu = apply { this.signInTextSource.value = signInTextSource }

    fun setTrailerTextSource(trailerTextSource: String): DefaultRequireAuthorizationMenu = apply { this.trailerTextSource.value = trailerTextSource }

    /**
     * The text should contain "{n}" where the number of seasons goes; text without it is drawn as
     * given whenever the count is not zero.
     */
    fun setSeasonTextSource(seasonTextSource: String): DefaultRequireAuthorizationMenu = apply { this.seasonTextSource.value = seasonTextSource }

    fun setShowBackButton(showBackButton: Boolean): DefaultRequireAuthorizationMenu = apply { this.showBackButton = showBackButton }

    fun setBackAction(backAction: (() -> Unit)?): DefaultRequireAuthorizationMenu = apply { this.backAction = backAction }

    fun setSignInAction(signInAction: (() -> Unit)?): DefaultRequireAuthorizationMenu = apply { this.signInAction = signInAction }

    fun setTrailerAction(trailerAction: (() -> Unit)?): DefaultRequireAuthorizationMenu = apply { this.trailerAction = trailerAction }

    /**
     * Replacing content drops the default layout, which is the only place in this class that calls
     * infoContent and promptsContent; after that, setInfoContent and setPromptsContent affect
     * nothing unless the new content calls them.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultRequireAuthorizationMenu = apply { this.content = content }

    /**
     * Replacing this keeps the background, scrim, column placement and back button of the default
     * content, and changes only the block drawn above the prompts.
     */
    fun setInfoContent(infoContent: @Composable () -> Unit): DefaultRequireAuthorizationMenu = apply { this.infoContent = infoContent }

    fun setPromptsContent(promptsContent: @Composable () -> Unit): DefaultRequireAuthorizationMenu = apply { this.promptsContent = promptsContent }

}
