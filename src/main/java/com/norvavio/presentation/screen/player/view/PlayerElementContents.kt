/*
 * Supplies the Compose content that the player library's elements, menus and buttons draw: audio,
 * restriction-menu, episode-menu and live-channel variants, built on private helpers at the end.
 * Most functions read what they show from the element or PlayerBuilder they are handed, through
 * source lambdas and state such as showSource and isPlayingState. Every blurred variant draws the
 * same artwork from the builder's current program, falling back to the current video's image.
 * Functions that return lambdas instead of drawing let the caller store them as actions or content
 * and run them later.
 */
package com.norvavio.presentation.screen.player.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.bumptech.glide.integration.compose.RequestState
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import wps.player.PlayerBuilder
import wps.player.elements.buttons.DefaultBackButton
import wps.player.elements.buttons.DefaultNextButton
import wps.player.elements.buttons.DefaultPlayButton
import wps.player.elements.buttons.DefaultPreviousButton
import wps.player.elements.menus.DefaultChannelSelectionMenu
import wps.player.elements.menus.DefaultEpisodeSelectionMenu
import wps.player.elements.menus.DefaultGeoBlockedMenu
import wps.player.elements.menus.DefaultRequireAuthorizationMenu
import wps.player.elements.menus.DefaultRequireSubscriptionMenu
import wps.player.elements.other.DefaultChannelInfo
import wps.player.elements.other.DefaultEpisodeInfo
import wps.player.elements.other.DefaultTimeBar
import wps.player.models.Channel
import wps.player.models.Season
import wps.player.models.Video
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.white
import wps.player.utils.noRippleClickable
import wps.player.utils.toDurationString

// The contents Player.kt gives its elements and menus (setContent, setBlurredContent, the menus'
// item contents). Each draws from the element or the builder it is handed.

private val titleStyle = TextStyle(color = white, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily)
/**
 * Same as titleStyle but 14 sp. Only the two "/" separators use it.
 */
private val separatorStyle = TextStyle(color = white, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily)
/**
 * Gray by default. Callers copy it with white or with an element's colours where they need those.
 */
private val smallStyle = TextStyle(color = gray, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily)

/**
 * The Material bottom sheet drag handle, recoloured white.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun drawDragHandle() = BottomSheetDefaults.DragHandle(color = Color.White)

/** The "/" between the progress and the duration. */
@Composable
internal fun DrawTitleOnSmallSize() = Text(text = "/", style = separatorStyle)

/**
 * Draws exactly what DrawTitleOnSmallSize draws.
 */
@Composable
internal fun DrawCastTitleOnSmallSize() = Text(text = "/", style = separatorStyle)

// ---- audio (podcast episode) ----

@Composable
internal fun AudioEpisodeInfoContent(player: DefaultEpisodeInfo) = EpisodeInfoContent(player)()

/**
 * The player argument is unused. The icon, modifier and action all come from the button.
 */
@Composable
internal fun AudioBackButtonContent(context: DefaultBackButton, player: PlayerBuilder) = BackIcon(context)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun AudioInfoContent(player: DefaultEpisodeInfo, builder: PlayerBuilder) {
    // AudioPlayerHasError is built from the builder and invoked at once. When it returns true, no
    // artwork is drawn.
    if (AudioPlayerHasError(builder)()) return
    // The program's square full-HD image wins, with the video's image as the fallback. Padded 48
    // dp on each side and kept square by aspectRatio(1f).
    GlideImage(
        model = player.programSource()?.images?.square?.fullHd ?: player.videoSource()?.image,
        contentDescription = "",
        modifier = Modifier.padding(horizontal = 48.dp).fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.Crop
    )
}

@Composable
internal fun AudioInfoBackdrop(context: DefaultEpisodeInfo) {
    // Episode title above program title, each on one line with an ellipsis, in the element's
    // primary and secondary colours. A missing source shows an empty line.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = context.videoSource()?.title ?: "", style = titleStyle.copy(color = context.primaryColor), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = context.programSource()?.title ?: "", style = smallStyle.copy(color = context.secondaryColor), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun AudioInfoBlurredProvider(builder: PlayerBuilder) = BlurredArtwork(builder)

@Composable
internal fun AudioTimeBarContent(bar: DefaultTimeBar) {
    // Duration is floored at 0, and progress is clamped into the range from 0 to duration, so the
    // slider and the labels never pass the track's ends. Progress 95000 with duration 90000 shows
    // 90000. A negative duration makes both values 0.
    val duration = bar.durationSource().coerceAtLeast(0L)
    val progress = bar.progressSource().coerceIn(0L, duration)
    Column(modifier = Modifier.fillMaxWidth()) {
        // ProgressSlider is built with the clamped values and invoked right away. The thumb and
        // track colours come from the bar.
        ProgressSlider(
            bar, progress, duration,
            SliderDefaults.colors(thumbColor = bar.scrubberColor, activeTrackColor = bar.primaryColor, inactiveTrackColor = bar.bufferedColor)
        )()
        // Elapsed time on the left and total time on the right, both from the same clamped values
        // the slider uses.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = progress.toDurationString(), style = smallStyle.copy(color = white))
            Text(text = duration.toDurationString(), style = smallStyle.copy(color = white))
        }
    }
}

@Composable
internal fun AudioTimeBarBlurred(builder: PlayerBuilder) = BlurredArtwork(builder)

@Composable
internal fun AudioPlayButtonContent(builder: PlayerBuilder) {
    // The play layout is drawn only while there is no error. Otherwise the slot stays empty.
    if (!AudioPlayerHasError(builder)()) AudioPlayerLayoutContent(builder)()
}

@Composable
internal fun AudioPlayButtonBlurred(builder: PlayerBuilder) = BlurredArtwork(builder)

@Composable
internal fun AudioSoundContent(builder: PlayerBuilder) {
    // The icon follows isPlayingSoundState. A tap only calls onSoundToggle, and the icon changes
    // when that state does.
    val manager = builder.playerManager
    Image(
        painter = painterResource(if (manager.isPlayingSoundState.value) R.drawable.ic_sound_on else R.drawable.ic_sound_off),
        contentDescription = "sound",
        modifier = Modifier.padding(16.dp).size(30.dp).noRippleClickable { manager.onSoundToggle() }
    )
}

/**
 * Like every other blurred slot here, this draws the shared artwork.
 */
@Composable
internal fun AudioSoundBlurred(builder: PlayerBuilder) = BlurredArtwork(builder)

@Composable
internal fun AudioSoundBarBlurred(builder: PlayerBuilder) = BlurredArtwork(builder)

// The play row of AudioPlayerRowContent: its buttons are drawn outside the renderer's layers, so
// they get their sources and actions from the builder here.

internal fun PreviousButtonAction(builder: PlayerBuilder): () -> Unit = { builder.playerControlsManager.playPreviousEpisode() }

/**
 * The focus flag is ignored, so the icon looks the same focused or not.
 */
internal fun PreviousButtonFocusableContent(button: DefaultPreviousButton): @Composable (Boolean) -> Unit = { ButtonIcon(button.icon) }

/**
 * Drawn only while showSource is true. The content is asked for its unfocused look, and the
 * button's own action runs on tap.
 */
internal fun PreviousButtonContent(button: DefaultPreviousButton): @Composable () -> Unit = {
    if (button.showSource.value) ClickableButton(button.modifier, button.action) { button.focusableContent(false) }
}

/**
 * Reads isPlayingState each time it is called, not once when it is built.
 */
internal fun PlayButtonIsPlaying(builder: PlayerBuilder): () -> Boolean = { builder.playerManager.isPlayingState.value }

/**
 * One action for both play and pause. onPauseToggle decides which happens.
 */
internal fun PlayButtonAction(builder: PlayerBuilder): () -> Unit = { builder.playerManager.onPauseToggle() }

/**
 * Pause icon while playing, play icon otherwise. It is 60 dp, against the 30 dp default of the
 * other buttons, and the focus flag is ignored.
 */
internal fun PlayButtonFocusableContent(button: DefaultPlayButton): @Composable (Boolean) -> Unit = {
    ButtonIcon(if (button.isPlayingSource()) button.pauseIcon else button.playIcon, Modifier.size(60.dp))
}

internal fun PlayButtonBlurredContent(builder: PlayerBuilder): @Composable () -> Unit = { BlurredArtwork(builder) }

/**
 * Mirrors PreviousButtonAction, calling playNextEpisode instead.
 */
internal fun NextButtonAction(builder: PlayerBuilder): () -> Unit = { builder.playerControlsManager.playNextEpisode() }

internal fun NextButtonFocusableContent(button: DefaultNextButton): @Composable (Boolean) -> Unit = { ButtonIcon(button.icon) }

/**
 * Same gating and click handling as PreviousButtonContent.
 */
internal fun NextButtonContent(button: DefaultNextButton): @Composable () -> Unit = {
    if (button.showSource.value) ClickableButton(button.modifier, button.action) { button.focusableContent(false) }
}

// ---- restriction menus ----

@Composable
internal fun VideoRequireAuthorizationContent(menu: DefaultRequireAuthorizationMenu) =
    RestrictionMenu(menu.videoSource()?.image, menu.showBackButton, menu.backIcon, menu.backAction) {
        // The video variants draw the menu's own info and prompts slots. The audio variants below
        // draw their own text and button instead.
        menu.infoContent()
        menu.promptsContent()
    }

@Composable
internal fun AudioRequireAuthorizationContent(menu: DefaultRequireAuthorizationMenu) =
    RestrictionMenu(menu.programSource()?.images?.square?.fullHd, menu.showBackButton, menu.backIcon, menu.backAction) {
        // A null description shows an empty line. The button label comes from signInTextSource,
        // and its action is AudioRequireAuthorizationSignIn built from the menu.
        Text(text = menu.signInDescriptionTextSource.value ?: "", style = titleStyle, textAlign = TextAlign.Center)
        MenuButton(menu.signInTextSource.value, AudioRequireAuthorizationSignIn(menu))
    }

/**
 * Both subscription variants use RequireSubscriptionMenuBackAction for back, not menu.backAction.
 */
@Composable
internal fun VideoRequireSubscriptionContent(menu: DefaultRequireSubscriptionMenu) =
    RestrictionMenu(menu.videoSource()?.image, menu.showBackButton, menu.backIcon, RequireSubscriptionMenuBackAction(menu)) {
        menu.infoContent()
        menu.promptsContent()
    }

@Composable
internal fun AudioRequireSubscriptionContent(menu: DefaultRequireSubscriptionMenu) =
    RestrictionMenu(menu.programSource()?.images?.square?.fullHd, menu.showBackButton, menu.backIcon, RequireSubscriptionMenuBackAction(menu)) {
        Text(text = menu.subscribeDescriptionTextSource.value ?: "", style = titleStyle, textAlign = TextAlign.Center)
        // With no subscribeAction the button is still drawn, and RequireSubscriptionMenuNoOp runs
        // on tap.
        MenuButton(menu.subscribeTextSource.value, menu.subscribeAction ?: RequireSubscriptionMenuNoOp)
    }

/**
 * Shares GeoBlockedText with the audio variant. The two differ only in the artwork and in the
 * back-button flag.
 */
@Composable
internal fun VideoGeoBlockedContent(menu: DefaultGeoBlockedMenu) =
    RestrictionMenu(menu.videoSource()?.image, menu.showBackButton, menu.backIcon, menu.backAction) { GeoBlockedText(menu) }

/**
 * The audio variant always shows the back button, whatever menu.showBackButton holds.
 */
@Composable
internal fun AudioGeoBlockedContent(menu: DefaultGeoBlockedMenu) =
    RestrictionMenu(menu.programSource()?.images?.square?.fullHd, true, menu.backIcon, menu.backAction) { GeoBlockedText(menu) }

@Composable
private fun GeoBlockedText(menu: DefaultGeoBlockedMenu) {
    // Drawn inside RestrictionMenu's centred column: a 60 dp icon above the text, which uses the
    // menu's own style. A null text shows empty.
    Image(painter = painterResource(menu.icon), contentDescription = "", modifier = Modifier.size(60.dp))
    Text(text = menu.textSource.value ?: "", style = menu.textStyle, textAlign = TextAlign.Center)
}

// ---- the episode and season menu ----

@Composable
internal fun EpisodeSeasonItemContent(menu: DefaultEpisodeSelectionMenu, season: Season, isSelected: String?) =
    SeasonItemContent(menu)(season, isSelected)

/**
 * Does nothing when seasonSelectAction is null.
 */
internal fun SeasonItemClick(menu: DefaultEpisodeSelectionMenu, season: Season): () -> Unit = { menu.seasonSelectAction?.invoke(season) }

@Composable
internal fun EpisodeSeasonListContent(menu: DefaultEpisodeSelectionMenu) {
    val seasons = menu.seasonListSource()
    // A null selection is passed on as an empty string.
    val selected = menu.selectedSeasonSource() ?: ""
    LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // SeasonRowContent returns a function over the row's LazyListScope, which is applied here
        // to add the season items.
        SeasonRowContent(seasons, menu, selected)(this)
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun EpisodeItemContent(menu: DefaultEpisodeSelectionMenu, episode: Video, isSelected: Boolean) {
    // A tap anywhere on the 180 dp card selects the episode. Nothing happens when
    // episodeSelectAction is null.
    Column(
        modifier = Modifier.width(180.dp).noRippleClickable { menu.episodeSelectAction?.invoke(episode) },
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A 16:9 thumbnail. A selected episode gets a 2 dp border in buttonColor, and any other
        // gets a transparent one.
        GlideImage(
            model = episode.image,
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp))
                .border(BorderStroke(2.dp, if (isSelected) buttonColor else Color.Transparent), RoundedCornerShape(8.dp))
        )
        // The selected episode's title is white and the others are gray, at up to two lines.
        Text(text = episode.title ?: "", style = smallStyle.copy(color = if (isSelected) white else gray), maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun EpisodeSelectionContent(menu: DefaultEpisodeSelectionMenu) {
    // While showSource is false, nothing is drawn and no BackHandler is registered.
    if (!menu.showSource.value) return
    // The same dismiss action serves both system back and the close icon.
    val dismiss = DismissMenuAction(menu)
    BackHandler(onBack = dismiss)
    // The panel takes the menu's modifier and background. Its click handler is empty, so a tap on
    // it runs no action.
    Box(modifier = menu.modifier.background(menu.background).noRippleClickable {}) {
        // Seasons sit above episodes, and both are drawn by the menu's own content slots.
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            menu.seasonListContent()
            menu.episodeListContent()
        }
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).size(24.dp).noRippleClickable(onClick = dismiss)
        )
    }
}

// ---- live ----

@Composable
internal fun LiveVideoChannelItemContent(menu: DefaultChannelSelectionMenu, channel: Channel, isSelected: Boolean) =
    ChannelLogo(menu, channel, isSelected, Modifier.padding(4.dp).size(64.dp))

/**
 * Audio channel logos are 56 dp with wider side padding, against 64 dp for video.
 */
@Composable
internal fun LiveAudioChannelItemContent(menu: DefaultChannelSelectionMenu, channel: Channel, isSelected: Boolean) =
    ChannelLogo(menu, channel, isSelected, Modifier.padding(horizontal = 16.dp, vertical = 4.dp).size(56.dp))

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun LiveAudioChannelInfoContent(player: DefaultChannelInfo) {
    // A faint backdrop: the channel's full logo at 20% opacity, cropped to fill the slot.
    GlideImage(
        model = player.channelSource()?.logo?.full,
        contentDescription = "",
        modifier = Modifier.fillMaxSize().alpha(0.2f),
        contentScale = ContentScale.Crop
    )
}

/**
 * The player argument is unused, as in AudioBackButtonContent.
 */
@Composable
internal fun LiveAudioBackButtonContent(context: DefaultBackButton, player: PlayerBuilder) = BackIcon(context)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun LiveAudioInfoContent(player: DefaultChannelInfo) {
    // The channel is read once. A null channel gives a null logo model and an empty title.
    val channel = player.channelSource()
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The logo is fitted, not cropped, so it shows whole on a white, rounded 160 dp square.
        GlideImage(
            model = channel?.logo?.full,
            contentDescription = "",
            modifier = Modifier.size(160.dp).clip(RoundedCornerShape(12.dp)).background(white),
            contentScale = ContentScale.Fit
        )
        Text(text = channel?.title ?: "", style = titleStyle, modifier = Modifier.padding(top = 12.dp))
    }
}

// ---- shared pieces ----

@Composable
private fun BackIcon(button: DefaultBackButton) {
    // Extends the button's own modifier to 30 dp. A null action makes a tap do nothing.
    Image(
        painter = painterResource(button.icon),
        contentDescription = "back",
        modifier = button.modifier.size(30.dp).noRippleClickable { button.action?.invoke() }
    )
}

/**
 * Defaults to 30 dp. The play button passes 60 dp instead.
 */
@Composable
private fun ButtonIcon(icon: Int, modifier: Modifier = Modifier.size(30.dp)) =
    Image(painter = painterResource(icon), contentDescription = "", modifier = modifier)

@Composable
private fun ClickableButton(modifier: Modifier, action: (() -> Unit)?, content: @Composable () -> Unit) {
    // The content is centred in a box built on the caller's modifier. A null action makes a tap do
    // nothing.
    Box(modifier = modifier.noRippleClickable { action?.invoke() }, contentAlignment = Alignment.Center) { content() }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BlurredArtwork(builder: PlayerBuilder) {
    // Reads the controls manager's current program and video details, so it follows what is
    // playing. The program's square artwork wins over the video image.
    val controls = builder.playerControlsManager
    GlideImage(
        model = controls.currentProgramDetails.value?.images?.square?.fullHd ?: controls.currentVideoDetails.value?.image,
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun RestrictionMenu(
    image: String?,
    showBackButton: Boolean,
    backIcon: Int,
    backAction: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    // A full-screen black layer. Every restriction menu, including the subscription and geo ones,
    // gets AudioRequireAuthorizationNoOp as this layer's click handler.
    Box(modifier = Modifier.fillMaxSize().background(black).noRippleClickable(onClick = AudioRequireAuthorizationNoOp)) {
        // The artwork sits at 20% opacity behind the content, and a null image gives Glide a null
        // model.
        GlideImage(model = image, contentDescription = "", modifier = Modifier.fillMaxSize().alpha(0.2f), contentScale = ContentScale.Crop)
        // The caller's content is centred, with 16 dp between its items.
        Column(
            modifier = Modifier.align(Alignment.Center).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { content() }
        // The back icon appears only when showBackButton is true, in the top-right corner. A null
        // backAction makes a tap do nothing.
        if (showBackButton) {
            Image(
                painter = painterResource(backIcon),
                contentDescription = "back",
                modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).size(30.dp).noRippleClickable { backAction?.invoke() }
            )
        }
    }
}

@Composable
private fun MenuButton(text: String?, action: () -> Unit) {
    // A 200 dp rounded button. The click modifier comes before the 12 dp padding, so the padded
    // area is tappable too. A null text gives an empty label.
    Box(
        modifier = Modifier.width(200.dp).clip(RoundedCornerShape(8.dp)).background(buttonColor)
            .noRippleClickable(onClick = action).padding(12.dp),
        contentAlignment = Alignment.Center
    ) { Text(text = text ?: "", style = titleStyle.copy(fontSize = 16.sp)) }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ChannelLogo(
    menu: DefaultChannelSelectionMenu,
    channel: Channel,
    isSelected: Boolean,
    modifier: Modifier
) {
    // The logo on a white square once it has loaded; nothing while loading or on failure.
    GlideSubcomposition(
        model = channel.logo?.full,
        modifier = modifier.clip(RoundedCornerShape(8.dp))
            .border(BorderStroke(2.dp, if (isSelected) menu.iconColor else Color.Transparent), RoundedCornerShape(8.dp))
            .semantics { contentDescription = channel.title ?: "" }
            .noRippleClickable { menu.channelSelectAction?.invoke(channel) }
    ) {
        // state and painter come from GlideSubcomposition's scope. The border, description and
        // click sit on the outer modifier, so they apply whatever the load state.
        if (state is RequestState.Success) {
            // fillMaxSize followed by aspectRatio(1f) keeps the white background square inside the
            // box the caller sized.
            Image(modifier = Modifier.fillMaxSize().background(white).aspectRatio(1f), painter = painter, contentDescription = null)
        }
    }
}
