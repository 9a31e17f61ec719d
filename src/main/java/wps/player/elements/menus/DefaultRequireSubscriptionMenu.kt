/*
 * Draws a full-screen overlay that asks the viewer to subscribe: the current video's image sits
 * behind a dark scrim, with program details and subscribe and trailer buttons on top. render reads
 * showSource and calls content only while it holds true. content then calls infoContent and
 * promptsContent inside one column and adds an optional back button. Data comes from lambda
 * sources invoked during composition, while label texts live in MutableState fields that the
 * setters write into. Every setter returns the same instance, so a menu is set up by chaining
 * calls, and any of the three content lambdas can be replaced whole.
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
import wps.player.theme.gray
import wps.player.theme.red
import wps.player.theme.white
import wps.player.theme.defaultFontFamily
import wps.player.utils.getYear
import wps.player.utils.noRippleClickable

/**
 * Opts into Glide's experimental Compose API because both the background picture and the program
 * logo are loaded through GlideImage; the three click callbacks stay null until the host sets
 * them.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class DefaultRequireSubscriptionMenu: PlayerElement() {
    /**
     * content applies this to the outer Box, so a replacement passed to setModifier drops
     * fillMaxSize unless it adds it back.
     */
    override var modifier: Modifier = Modifier
        .fillMaxSize()

    /**
     * Padding comes before size, so the 16dp gaps sit outside the 40dp tap target in the top-end
     * corner.
     */
    var backButtonModifier: Modifier =
        Modifier
            .padding(top = 16.dp, end = 16.dp)
            .size(40.dp)
    /**
     * Appended after backButtonModifier only while the back button holds focus, so the red outline
     * with 8dp corners surrounds the 40dp box.
     */
    var focusedBackButtonModifier: Modifier =
        Modifier
            .border(2.dp, red, RoundedCornerShape(8.dp))
    var backIconModifier: Modifier =
        Modifier
    /**
     * Height 53dp with aspect ratio 1 gives a 53 by 53dp square for the program logo.
     */
    var logoModifier: Modifier =
        Modifier
            .height(53.dp)
            .aspectRatio(1f)
    var primaryColor: Color = white
    var secondaryColor: Color = gray
    var tertiaryColor: Color = red
    /**
     * The color is read from primaryColor once, when the instance is built; calling
     * setPrimaryColor later leaves this style unchanged, so a new color needs a new style through
     * setPrimaryTextStyle.
     */
    var primaryTextStyle: TextStyle =
        TextStyle(
            color = primaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily
        )
    /**
     * Takes secondaryColor once at construction, like the style above; it is used for the
     * duration, season and year texts.
     */
    var secondaryTextStyle: TextStyle =
        TextStyle(
            color = secondaryColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily
        )
    /**
     * Colored with primaryColor rather than tertiaryColor and used for the prompt line and the
     * trailer label; the subscribe label overrides its color to white with copy.
     */
    var tertiaryTextStyle: TextStyle =
        TextStyle(
            color = primaryColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily
        )
    var backIcon: Int =
        R.drawable.ic_wps_close
    /**
     * With null, no separator is drawn between the duration or season text and the year.
     */
    var separatorIcon: Int? =
        R.drawable.ic_wps_separator

    /**
     * Only its value decides visibility: while it is false, nothing from content is composed at
     * all.
     */
    var showSource: MutableState<Boolean> =
        mutableStateOf(false)
    /**
     * Each source is invoked during composition, and can run more than once per pass, so it should
     * be cheap and return equal values until its data changes.
     */
    var videoSource: () -> Video? =
        { null }
    var programSource: () -> Program? =
        { null }
    var channelSource: () -> Channel? =
        { null }
    var genresSource: () -> List<Genre>? =
        { null }
    /**
     * The default reads videoSource at call time, so replacing videoSource also changes the
     * duration shown unless this source is replaced too.
     */
    var durationSource: () -> String? = { videoSource()?.duration }
    /**
     * The setter is private, so the state object is never swapped;
     * setSubscribeDescriptionTextSource writes into its value, which keeps the instance remembered
     * in promptsContent current.
     */
    var subscribeDescriptionTextSource: MutableState<String?> =
        mutableStateOf(null)
        private set
    var subscribeTextSource: MutableState<String?> =
        mutableStateOf(null)
        private set
    var trailerTextSource: MutableState<String?> =
        mutableStateOf(null)
        private set
    /**
     * A template in which every "{n}" is replaced by the season count; for example "{n} seasons"
     * with 3 seasons gives "3 seasons".
     */
    var seasonTextSource: MutableState<String?> =
        mutableStateOf(null)
        private set

    var showBackButton: Boolean =
        true

    override var content: @Composable () -> Unit = {
        val video = remember(videoSource()) {
            videoSource.invoke()
        }

        Box(
            modifier = modifier
                .noRippleClickable(
                    // Swallows clicks on the overlay background
                    onClick = {}
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first so the scrim and text layers stack above it; a null image leaves only
            // the scrim.
            GlideImage(
                modifier = Modifier
                    .fillMaxSize(),
                model = video?.image,
                contentDescription = "",
            )
            // Black at 80 percent opacity keeps the text readable over the picture.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = black.copy(alpha = 0.8f)
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Centred vertically at the start edge, 22dp in, with the info block above the
                // prompts.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 22.dp
                        )
                        .align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    infoContent()
                    promptsContent()
                }
                if (showBackButton) {
                    // The same interaction source goes to focusable and noRippleClickable, so the
                    // focus state collected below belongs to this button.
                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    val isFocused: Boolean by interactionSource.collectIsFocusedAsState()
                    // The focused border is added before focusable and clickable in the chain, and
                    // the let returns the chain unchanged when the button is not focused.
                    Box(
                        modifier =
                        backButtonModifier
                            .align(Alignment.TopEnd)
                            .let {
                                if (isFocused) {
                                    return@let it.then(focusedBackButtonModifier)
                                } else {
                                    return@let it
                                }
                            }
                            .focusable(
                                interactionSource = interactionSource
                            )
                            .noRippleClickable(
                                interactionSource = interactionSource,
                                onClick = { backAction?.invoke() }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            modifier = backIconModifier,
                            painter = painterResource(backIcon),
                            contentDescription = ""
                        )
                    }
                }
            }
        }
    }
    /**
     * Builds the logo, a row holding either a duration or a season count plus a year, and up to
     * three lines of description; content calls it, and setInfoContent can replace it.
     */
    var infoContent: @Composable () -> Unit = {
        val video = remember(videoSource()) {
            videoSource.invoke()
        }
        val program = remember(programSource()) {
            programSource.invoke()
        }

        val duration = remember(durationSource()) {
            durationSource.invoke()
        }

        val seasonText = remember {
            // remember without a key holds the state object itself, which works because the field
            // is never reassigned; reading value below subscribes this lambda to text changes.
            seasonTextSource
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GlideImage(
                modifier = logoModifier,
                model = program?.logo,
                contentDescription = "",
            )
            Spacer(
                modifier = Modifier
                    .height(22.dp)
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A program of type "movie" shows its duration; any other type, including a null
                // program, takes the season branch. The Boolean records whether any text was
                // drawn, which decides the separator below.
                val durationIsPresent = if (program?.type == "movie") {
                    if (duration != null) {
                        Text(
                            text = duration,
                            style = secondaryTextStyle
                        )
                        true
                    } else {
                        false
                    }
                } else {
                    val numberOfSeasons = program?.numberOfSeasons

                    // All three must hold: a non-null count, a count other than 0 and a non-empty
                    // template; otherwise nothing is drawn and the flag is false.
                    if (numberOfSeasons != null && program?.numberOfSeasons != 0 && seasonText.value?.isNotEmpty() == true) {
                        Text(
                            text = seasonText.value?.replace("{n}", program?.numberOfSeasons.toString()) ?: "",
                            style = secondaryTextStyle
                        )
                        true
                    } else {
                        false
                    }
                }

                // The year is shown only when displayDate is exactly true and a date exists,
                // whichever branch ran above.
                if (video?.displayDate == true && video.date != null) {
                    if (durationIsPresent) {
                        // The separator appears only between two pieces of text, so a year on its
                        // own is drawn without it.
                        separatorIcon?.let { icon ->
                            Image(
                                modifier = Modifier
                                    .padding(horizontal = 8.dp),
                                painter = painterResource(icon),
                                contentDescription = "",
                            )
                        }
                    }
                    Text(
                        text = video.date.getYear(),
                        style = secondaryTextStyle
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // The video's own description wins when it is non-empty; otherwise the program's is
            // used. For example, an empty video description with program text "A" shows "A", and
            // if both are missing the text below is skipped.
            var description: String = if (video?.description != null && video.description?.isNotEmpty() == true) {
                video.description ?: ""
            } else {
                program?.description ?: ""
            }

            if (description.isNotEmpty()) {
                // Fixed at 387dp wide and cut with an ellipsis after three lines.
                Text(
                    modifier = Modifier
                        .width(387.dp)
                        .padding(bottom = 16.dp),
                    text = description,
                    style = primaryTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
    /**
     * Draws the prompt line, then a row with the subscribe button and, when the program has a
     * trailer or promo id, a trailer button; each button's click goes to its matching action.
     */
    var promptsContent: @Composable () -> Unit = {
        val program = remember(programSource()) {
            programSource.invoke()
        }

        val subscribePromptDescription = remember {
            subscribeDescriptionTextSource
        }

        val subscribeText = remember {
            subscribeTextSource
        }

        val trailerText = remember {
            trailerTextSource
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null text renders as an empty string, so the line still takes its place in the
            // column.
            Text(
                text = subscribePromptDescription.value ?: "",
                style = tertiaryTextStyle,
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Always drawn, 156 by 50dp and filled with tertiaryColor; when subscribeAction is
                // null, a click does nothing.
                Card(
                    modifier = Modifier
                        .width(156.dp)
                        .height(50.dp)
                        .focusable(
                            interactionSource = null
                        )
                        .noRippleClickable(
                            onClick = { subscribeAction?.invoke() }
                        ),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = tertiaryColor
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = subscribeText.value ?: "",
                            style = tertiaryTextStyle.copy(
                                color = white
                            ),
                        )
                    }
                }
                // Either id being non-null is enough to show the button; a null program hides it.
                if (program?.lastTrailerId != null || program?.lastPromoId != null) {
                    // Same size as the subscribe card but transparent, so only its label shows.
                    Card(
                        modifier = Modifier
                            .width(156.dp)
                            .height(50.dp)
                            .focusable(
                                interactionSource = null
                            )
                            .noRippleClickable(
                                onClick = { trailerAction?.invoke() }
                            ),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Transparent
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = trailerText.value ?: "",
                                style = tertiaryTextStyle,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each stays null until set; every click site uses a safe call, so a click on a button whose
     * action is unset does nothing.
     */
    var backAction: (() -> Unit)? = null
    var subscribeAction: (() -> Unit)? = null
    var trailerAction: (() -> Unit)? = null

    @Composable
    override fun render() {
        // Keyed on the state object, so a new state passed to setShowSource is picked up on the
        // next composition; reading value then subscribes render to it.
        val show = remember(showSource) {
            showSource
        }

        if (show.value) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Wraps the content lambda in a plain Box, so a replacement set through setContent
                // renders in the same place.
                content()
            }
        }
    }

    /* Fun */

    override fun setModifier(modifier: Modifier) = apply {
        // Like every setter below, apply returns this instance so calls can be chained.
        this.modifier = modifier
    }

    fun setBackButtonModifier(modifier: Modifier) = apply {
        this.backButtonModifier = modifier
    }

    fun setFocusedBackButtonModifier(modifier: Modifier) = apply {
        this.focusedBackButtonModifier = modifier
    }

    fun setBackIconModifier(modifier: Modifier) = apply {
        this.backIconModifier = modifier
    }

    fun setLogoModifier(modifier: Modifier) = apply {
        this.logoModifier = modifier
    }

    fun setPrimaryColor(primaryColor: Color) = apply {
        this.primaryColor = primaryColor
    }

    fun setSecondaryColor(secondaryColor: Color) = apply {
        this.secondaryColor = secondaryColor
    }

    fun setTertiaryColor(tertiaryColor: Color) = apply {
        this.tertiaryColor = tertiaryColor
    }

    fun setPrimaryTextStyle(primaryTextStyle: TextStyle) = apply {
        this.primaryTextStyle = primaryTextStyle
    }

    fun setSecondaryTextStyle(secondaryTextStyle: TextStyle) = apply {
        this.secondaryTextStyle = secondaryTextStyle
    }

    fun setTertiaryTextStyle(tertiaryTextStyle: TextStyle) = apply {
        this.tertiaryTextStyle = tertiaryTextStyle
    }

    fun setBackIcon(backIcon: Int) = apply {
        this.backIcon = backIcon
    }

    fun setSeparatorIcon(separatorIcon: Int?) = apply {
        this.separatorIcon = separatorIcon
    }

    fun setShowSource(showSource: MutableState<Boolean>) = apply {
        this.showSource = showSource
    }

    fun setVideoSource(videoSource: () -> Video?) = apply {
        this.videoSource = videoSource
    }

    fun setProgramSource(programSource: () -> Program?) = apply {
        this.programSource = programSource
    }

    fun setChannelSource(channelSource: () -> Channel?) = apply {
        this.channelSource = channelSource
    }

    fun setGenresSource(genresSource: () -> List<Genre>?) = apply {
        this.genresSource = genresSource
    }

    fun setDurationSource(durationSource: () -> String?) = apply {
        this.durationSource = durationSource
    }

    /**
     * Writes into the existing state rather than replacing it, so a menu already on screen updates
     * its text; the three text setters after this one work the same way.
     */
    fun setSubscribeDescriptionTextSource(subscribeDescriptionTextSource: String) = apply {
        this.subscribeDescriptionTextSource.value = subscribeDescriptionTextSource
    }

    fun setSubscribeTextSource(subscribeTextSource: String) = apply {
        this.subscribeTextSource.value = subscribeTextSource
    }

    fun setTrailerTextSource(trailerTextSource: String) = apply {
        this.trailerTextSource.value = trailerTextSource
    }

    fun setSeasonTextSource(seasonTextSource: String) = apply {
        this.seasonTextSource.value = seasonTextSource
    }

    fun setShowBackButton(showBackButton: Boolean) = apply {
        this.showBackButton = showBackButton
    }

    fun setBackAction(backAction: (() -> Unit)?) = apply {
        this.backAction = backAction
    }

    fun setSubscribeAction(subscribeAction: (() -> Unit)?) = apply {
        this.subscribeAction = subscribeAction
    }

    fun setTrailerAction(trailerAction: (() -> Unit)?) = apply {
        this.trailerAction = trailerAction
    }

    /**
     * Replaces the whole overlay layout; infoContent and promptsContent are then drawn only if the
     * new lambda calls them.
     */
    override fun setContent(content: (@Composable () -> Unit)) = apply {
        this.content = content
    }

    fun setInfoContent(infoContent: @Composable () -> Unit) = apply {
        this.infoContent = infoContent
    }

    fun setPromptsContent(promptsContent: @Composable () -> Unit) = apply {
        this.promptsContent = promptsContent
    }
}
