/*
 * Builds and launches media player screens on the wps.player PlayerBuilder API, in four setups:
 * on-demand video, on-demand audio, live video and live audio. start picks one setup from the
 * constructor flags and gets its builder. That builder is filled with control positions, styled
 * buttons, menus and extra Compose layers, then handed to PrilevelPlayer to begin playback. Each
 * builder method can also reconfigure an existing builder passed as currentBuilder. The
 * audio/video switch callbacks and the type switches use this to rebuild
 * PlayerBuilder.STATIC_BUILDER (after clearLayers) or a new builder, then relaunch with
 * buildIntent(false). The caller's PlayerCallbacks are wrapped by delegation, so only the two
 * switch callbacks are replaced.
 */
package com.norvavio.presentation.screen.player.view

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.bgColor
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.utils.getTranslatedState
import prilevel.player.PrilevelPlayer
import wps.player.PlayerBuilder
import wps.player.configuration.CastControlsConfiguration
import wps.player.configuration.ControlsConfiguration
import wps.player.configuration.LiveCastControlsConfiguration
import wps.player.configuration.LiveControlsConfiguration
import wps.player.configuration.NoControlsConfiguration
import wps.player.configuration.PlayerConfiguration
import wps.player.elements.buttons.DefaultBackButton
import wps.player.elements.buttons.DefaultEpisodeButton
import wps.player.elements.buttons.DefaultForwardButton
import wps.player.elements.buttons.DefaultNextButton
import wps.player.elements.buttons.DefaultPlayButton
import wps.player.elements.buttons.DefaultPreviousButton
import wps.player.elements.buttons.DefaultQualityButton
import wps.player.elements.buttons.DefaultRewindButton
import wps.player.elements.buttons.DefaultShareButton
import wps.player.elements.buttons.DefaultSoundButton
import wps.player.elements.buttons.cast.DefaultCastButton
import wps.player.elements.buttons.cast.DefaultCastForwardButton
import wps.player.elements.buttons.cast.DefaultCastPlayButton
import wps.player.elements.buttons.cast.DefaultCastRewindButton
import wps.player.elements.menus.DefaultChannelSelectionMenu
import wps.player.elements.menus.DefaultEpisodeSelectionMenu
import wps.player.elements.menus.DefaultGeoBlockedMenu
import wps.player.elements.menus.DefaultQualityMenu
import wps.player.elements.menus.DefaultRequireAuthorizationMenu
import wps.player.elements.menus.DefaultRequireSubscriptionMenu
import wps.player.elements.menus.DefaultSubtitleMenu
import wps.player.elements.other.DefaultChannelInfo
import wps.player.elements.other.DefaultEpisodeInfo
import wps.player.elements.other.DefaultSoundBar
import wps.player.elements.other.DefaultTimeBar
import wps.player.elements.other.DefaultTypeSwitch
import wps.player.elements.texts.DefaultDurationText
import wps.player.elements.texts.DefaultLiveText
import wps.player.elements.texts.DefaultProgramTitleText
import wps.player.elements.texts.DefaultProgressText
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.LayerModifier
import wps.player.models.Orientation
import wps.player.models.PlayerElement
import wps.player.models.PlayerLayer
import wps.player.models.ScreenOrientation
import wps.player.models.State
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.white
import wps.player.utils.PlayerCallbacks
import wps.player.utils.findActivity

/**
 * isAudio and isLive pick the builder in start, and isLive is also passed to every PlayerBuilder
 * this class creates. isDeepLinkPage only turns off showTypeSwitchOnPreview in the two video
 * builders. playerCallbacks becomes the delegate for every callback the builders do not override.
 */
class Player(
    private val context: Context,
    private val isLive: Boolean = false,
    private val isDeepLinkPage: Boolean = false,
    private val isAudio: Boolean = false,
    private val playerCallbacks: PlayerCallbacks
) {

    /**
     * True only for the exact code "ar". It is evaluated once when the instance is created, so a
     * language change afterwards does not affect an existing Player. It swaps the top-row
     * alignments and orders in all video control states.
     */
    private val isRTL : Boolean = AppLanguage.SELECTED_LANGUAGE_CODE == "ar"
    /**
     * Only the live video quality menu reads this, through .value while that builder is built. The
     * menu gets the string held at that moment, not the state object. The on-demand video quality
     * menu sets no title source.
     */
    private val qualityText: MutableState<String> = context.getTranslatedState("Quality")

    /**
     * Picks one of four builders from isAudio and isLive, launches the player screen and starts
     * playback of id from fromSeconds. Video passes autoStart = false, so playback here is driven
     * by PrilevelPlayer.start.
     */
    fun start(id: String , fromSeconds : Int) {
        // Example: isAudio = true, isLive = false gives getAudioPlayerBuilder(), and isAudio =
        // false, isLive = true gives getLiveVideoPlayerBuilder(). Each is called without
        // currentBuilder, so every start creates a new PlayerBuilder and a new PrilevelPlayer
        // around it.
        val builder = if (isAudio) {
            if (isLive) {
                getLiveAudioPlayerBuilder()
            } else {
                getAudioPlayerBuilder()
            }
        } else {
            if (isLive) {
                getLiveVideoPlayerBuilder()
            } else {
                getVideoPlayerBuilder()
            }
        }
        // Audio goes through buildIntentWithService, and both the activity launch and
        // PrilevelPlayer.start happen only inside its callback. Moving them after this block would
        // start playback before that intent exists.
        if (isAudio) {
            builder.buildIntentWithService { intent ->
                context.findActivity()?.startActivity(intent)
                PrilevelPlayer(builder).start(id, isLive, fromSeconds)
            }
        } else {
            // buildIntent is called here with no argument. The switch paths below call
            // buildIntent(false) instead.
            val intent = builder.buildIntent()
            context.findActivity()?.startActivity(intent)
            PrilevelPlayer(builder).start(id, isLive, fromSeconds)
        }
    }

    /**
     * Configures an on-demand video builder. When currentBuilder is null, the elvis operator
     * creates a new PlayerBuilder with isAudio = false. Otherwise the given builder is reused:
     * each property assigned below overwrites what it held, and addLayer/addCastLayer append to
     * whatever layers it still has. The callers that pass a builder pass the result of
     * clearLayers().
     */
    private fun getVideoPlayerBuilder(currentBuilder: PlayerBuilder? = null): PlayerBuilder {
        val builder = currentBuilder ?: PlayerBuilder(context = context, isLive = isLive, isAudio = false)

        // Video does not start itself; PrilevelPlayer.start drives it. The type switch preview is
        // hidden when the player is opened from a deep link page.
        builder.playerConfiguration = PlayerConfiguration(autoStart = false, showTypeSwitchOnPreview = !isDeepLinkPage)

        val disabledState = ElementState(State.DISABLED)
        // For LTR this is TopStart with order 0. For RTL it moves to TopEnd with order 1. The
        // share button uses it.
        val topStartState = ElementState(State.ENABLED, position = if (isRTL) Alignment.TopEnd else Alignment.TopStart, order = if (isRTL) 1 else 0, layerGroup = LayerGroup.CONTROLS)
        // This uses the same corner as topStartState in both directions; only the order is
        // swapped: TopStart/1 for LTR, TopEnd/0 for RTL. So in LTR the share button (0) comes
        // before the right-side buttons (1), and in RTL that order is reversed.
        val topEndState = ElementState(State.ENABLED, position = if (isRTL ) Alignment.TopEnd else Alignment.TopStart, order = if (!isRTL) 1 else 0, layerGroup = LayerGroup.CONTROLS)
        // These two take the corner opposite the share button (TopEnd for LTR, TopStart for RTL).
        // The back button gets order 1 and the program title gets order 2, so the title follows
        // the back button in either direction.
        val topEndFirstIndexState = ElementState(State.ENABLED, position =  if (isRTL ) Alignment.TopStart else Alignment.TopEnd, order = 1, layerGroup = LayerGroup.CONTROLS)
        val topEndSecondIndexState = ElementState(State.ENABLED, position =  if (isRTL ) Alignment.TopStart else Alignment.TopEnd, order = 2, layerGroup = LayerGroup.CONTROLS)
        val secondDisabledState = ElementState(State.DISABLED)
        // AbsoluteAlignment.BottomLeft does not mirror with layout direction, so isRTL leaves the
        // bottom row alone. The resulting orders are rewind 1, play 2, forward 3, previous 4 and
        // next 6.
        val bottomStartFirstIndexState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 1, layerGroup = LayerGroup.CONTROLS)
        val bottomStartSecondIndexState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 2, layerGroup = LayerGroup.CONTROLS)
        val bottomStartThirdIndexState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 3, layerGroup = LayerGroup.CONTROLS)
        val bottomStartFourthIndexState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 4, layerGroup = LayerGroup.CONTROLS)
        // No state here uses order 5; the title layer added near the end of this method calls
        // setOrder(5) at the same BottomLeft position.
        val bottomStartSixthIndexState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 6, layerGroup = LayerGroup.CONTROLS)

        // It starts from the library defaults. Elements whose states are not assigned below
        // (sound, episodes, quality, time bar, duration and progress texts, cast button) keep
        // whatever ControlsConfiguration gives them.
        val controlsConfiguration = ControlsConfiguration()

        controlsConfiguration.backButtonState = topEndFirstIndexState
        controlsConfiguration.programTitleTextState = topEndSecondIndexState
        controlsConfiguration.shareButtonState = topStartState
        // Left-side buttons and subtitles are turned off with two separate DISABLED instances that
        // have identical content.
        controlsConfiguration.leftSideButtonsState = disabledState
        controlsConfiguration.rightSideButtonsState = topEndState
        controlsConfiguration.subtitleButtonState = secondDisabledState

        // The assignment order in the source does not match the on-screen order: forward is set
        // before play, but play has order 2 and forward has order 3.
        controlsConfiguration.rewindButtonState = bottomStartFirstIndexState
        controlsConfiguration.forwardButtonState = bottomStartThirdIndexState
        controlsConfiguration.playButtonState = bottomStartSecondIndexState
        controlsConfiguration.previousButtonState = bottomStartFourthIndexState

        controlsConfiguration.nextButtonState = bottomStartSixthIndexState


        // The cast bottom row uses a different sequence from the local row: previous 1, rewind 2,
        // next 3, play 4, cast title layer 5, forward 6.
        val castControlsConfiguration = CastControlsConfiguration()

        // This repeats topStartState's RTL logic. castTopEndState on the next line repeats
        // topEndState's and ends up on the cast button.
        val castBackButtonState = ElementState(State.ENABLED, position  = if (isRTL ) Alignment.TopEnd else Alignment.TopStart, order = if (isRTL) 1 else 0, layerGroup = LayerGroup.CONTROLS)
        castControlsConfiguration.castBackButtonState = castBackButtonState
        val castTopEndState = ElementState(State.ENABLED, position =  if (isRTL ) Alignment.TopEnd else Alignment.TopStart, order = if (!isRTL) 1 else 0, layerGroup = LayerGroup.CONTROLS)
        // Sound, settings and subtitle controls are all disabled while casting.
        castControlsConfiguration.castSoundButtonState = ElementState(State.DISABLED)
        castControlsConfiguration.castPreviousButtonState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 1, layerGroup = LayerGroup.CONTROLS)
        castControlsConfiguration.castNextButtonState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 3, layerGroup = LayerGroup.CONTROLS)
        castControlsConfiguration.castSettingsButtonState = ElementState(State.DISABLED)
        castControlsConfiguration.castSubtitleButtonState = ElementState(State.DISABLED)
        castControlsConfiguration.castRewindButtonState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 2, layerGroup = LayerGroup.CONTROLS)
        castControlsConfiguration.castPlayButtonState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 4, layerGroup = LayerGroup.CONTROLS)
        castControlsConfiguration.castForwardButtonState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 6, layerGroup = LayerGroup.CONTROLS)
        castControlsConfiguration.castButtonState = castTopEndState

        builder.castControlsConfiguration = castControlsConfiguration
        builder.controlsConfiguration = controlsConfiguration

        // Each call returns a new list, so builders do not share modifier lists.
        builder.layerModifiers = getVideoLayerModifiers()

        builder.backButton = DefaultBackButton()
            .setModifier(modifier = Modifier.size(30.dp))

        builder.shareButton = DefaultShareButton()
            .setIcon(R.drawable.ic_share)

        builder.programTitleText = DefaultProgramTitleText()
            .setModifier(Modifier.padding(start = 12.dp))
            .setTextStyle(TextStyle(color = gray, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily))

        builder.castButton = DefaultCastButton()
            .setModifier(Modifier.size(30.dp))

        builder.rewindButton = DefaultRewindButton()
            .setModifier(Modifier.size(40.dp))
            .setIcon(R.drawable.ic_player_rewind)

        // Cast buttons are configured with apply and get only icons, no modifiers. Their sizes
        // come from the library defaults.
        builder.castRewindButton = DefaultCastRewindButton().apply { setIcon(R.drawable.ic_player_rewind) }

        // The 85dp horizontal padding around the 60dp icon is what spaces rewind (order 1) and
        // forward (order 3) away from the play button (order 2).
        builder.playButton = DefaultPlayButton()
            .setModifier(Modifier.padding(horizontal = 85.dp).size(60.dp))
            .setPlayIcon(R.drawable.ic_player_play)
            .setPauseIcon(R.drawable.ic_player_pause)

        builder.castPlayButton = DefaultCastPlayButton().apply {
            setPlayIcon(R.drawable.ic_player_play)
            setPauseIcon(R.drawable.ic_player_pause)
        }

        builder.forwardButton = DefaultForwardButton()
            .setModifier(Modifier.size(40.dp))
            .setIcon(R.drawable.ic_player_forward)

        builder.castForwardButton = DefaultCastForwardButton().apply { setIcon(R.drawable.ic_player_forward) }

        builder.timeBar = getVideoTimeBar()

        // Previous has 16dp padding on its end side and next has 16dp on its start side, so each
        // is pushed 16dp away from its neighbours.
        builder.previousButton = DefaultPreviousButton()
            .setModifier(Modifier.padding(end = 16.dp).size(30.dp))
            .setIcon(R.drawable.ic_previous)

        builder.soundButton = DefaultSoundButton()
            .setModifier(Modifier.size(30.dp))
            .setOnIcon(R.drawable.ic_sound_on)
            .setOffIcon(R.drawable.ic_sound_off)

        builder.durationText = DefaultDurationText()
            .setModifier(Modifier)
            .setTextStyle(TextStyle(color = white, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily))

        builder.nextButton = DefaultNextButton()
            .setModifier(Modifier.padding(start = 16.dp).size(30.dp))
            .setIcon(R.drawable.ic_next)

        builder.progressText = DefaultProgressText()
            .setModifier(Modifier.padding(start = 16.dp))
            .setTextStyle(TextStyle(color = white, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily))

        // The episodes and quality buttons are styled here, but no state is assigned for them in
        // controlsConfiguration above.
        builder.episodesButton = DefaultEpisodeButton()
            .setModifier(Modifier.padding(start = 16.dp).size(30.dp))
            .setIcon(R.drawable.ic_episodes)

        builder.qualityButton = DefaultQualityButton()
            .setModifier(Modifier.padding(start = 16.dp).size(30.dp))
            .setIcon(R.drawable.ic_settings)

        // The subtitle sheet uses gray at 0.7 alpha here; the live video builder uses 0.9.
        builder.subtitleMenu = DefaultSubtitleMenu()
            .setBackground(Color.Gray.copy(alpha = 0.7f))
            .setDragHandle { drawDragHandle() }

        // This quality menu has no setTitleSource, unlike the live video one, which takes its
        // title from qualityText.
        builder.qualityMenu = DefaultQualityMenu()
            .setModifier(Modifier.fillMaxWidth())
            .setBackground(Color(0xFF5B5B5B).copy(alpha = 0.9f))
            .setDragHandle { drawDragHandle() }

        // Only the on-demand video setup attaches an episode selection menu.
        builder.episodeSelectionMenu = getEpisodeSelectionMenu()

        builder.requireAuthorizationMenu = getVideoRequireAuthorizationMenu()
        builder.requireSubscriptionMenu = getVideoRequireSubscriptionMenu()
        builder.geoBlockedMenu = getVideoGeoBlockedMenu()

        // This adds an extra element to the CONTROLS group at BottomLeft with order 5, the slot
        // the bottom-row states leave free. Its own padding is 24dp start and 16dp bottom.
        builder.addLayer(
            layerGroup = LayerGroup.CONTROLS,
            layer = PlayerLayer(
                elements = mutableListOf(
                    PlayerElement()
                        .setOrder(5)
                        .setContent { DrawTitleOnSmallSize() }
                ),
                modifier = Modifier.padding(start = 24.dp, bottom = 16.dp),
                position = AbsoluteAlignment.BottomLeft
            )
        )
        // This is the cast-screen counterpart of the layer above and also uses order 5. It fills
        // the gap between the cast play button (4) and the cast forward button (6).
        builder.addCastLayer(
            layerGroup = LayerGroup.CONTROLS,
            castLayer = PlayerLayer(
                elements = mutableListOf(
                    PlayerElement()
                        .setOrder(5)
                        .setContent { DrawCastTitleOnSmallSize() }
                ),
                modifier = Modifier.padding(start = 24.dp, bottom = 16.dp),
                position = AbsoluteAlignment.BottomLeft
            )
        )
        // Inside builder.apply, the bare name playerCallbacks resolves to the builder's property.
        // So the Player's callbacks are captured into a local first and used as the delegate.
        val delegate = playerCallbacks
        return builder.apply {

            // Kotlin class delegation forwards every PlayerCallbacks member to delegate, except
            // the two overridden here.
            playerCallbacks = object : PlayerCallbacks by delegate {

                override fun onSwitchToAudioPlayer() {
                    // showMiniPlayer is flagged before the switch. The builder is then rebuilt as
                    // on-demand audio from STATIC_BUILDER's cleared layers, or from a new
                    // PlayerBuilder when STATIC_BUILDER holds null.
                    playerConfiguration.showMiniPlayer = true
                    val miniBuilder = getAudioPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    // setIsAudio is called after the rebuild because a reused builder keeps the
                    // audio flag it was created with. Only a newly created one gets isAudio = true
                    // from the constructor.
                    miniBuilder.setIsAudio(true)
                    // The activity is looked up from the rebuilt builder's own context. If none is
                    // found, no screen is launched.
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }

                // The reverse switch leaves showMiniPlayer untouched. It rebuilds as on-demand
                // video and clears the audio flag.
                override fun onSwitchToVideoPlayer() {
                    val miniBuilder = getVideoPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(false)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }
            }
        }
    }

    /**
     * Configures an on-demand audio builder. A null currentBuilder creates a new PlayerBuilder
     * with isAudio = true. There are no standard controls: only loading, error, geo-blocked and
     * authorization-required states are enabled. The last three go to the MENU layer group. All
     * visible UI comes from the PINNED_TO_TOP layers below.
     */
    private fun getAudioPlayerBuilder(currentBuilder: PlayerBuilder? = null): PlayerBuilder {
        val builder = currentBuilder ?: PlayerBuilder(context = context, isLive = isLive, isAudio = true)

        builder.controlsConfiguration = NoControlsConfiguration(
            loadingState = ElementState(State.ENABLED),
            errorState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
            geoBlockedState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
            authorizationRequiredState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU)
        )

        // getDrawable returns a nullable Drawable. If the resource cannot be loaded, loadingLogo
        // is null.
        val placeholder = AppCompatResources.getDrawable(builder.context, R.drawable.bg_audio_player_placeholder)
        // Audio starts on its own (autoStart = true) and is fixed to portrait. Video is started
        // explicitly through PrilevelPlayer.start.
        builder.playerConfiguration = PlayerConfiguration(
            showMiniPlayer = false,
            autoStart = true,
            orientation = ScreenOrientation.PORTRAIT,
            showTypeSwitchOnPreview = false,
            loadingLogo = placeholder
        )

        // The first pinned layer is a single episode info element centred as an overlay. Its
        // content is drawn by AudioEpisodeInfoContent.
        builder.addLayer(
            layerGroup = LayerGroup.PINNED_TO_TOP,
            layer = PlayerLayer(
                elements = mutableListOf(
                    DefaultEpisodeInfo().apply {
                        setContent {
                            AudioEpisodeInfoContent(player = this)
                        }
                    }
                ),
                orientation = Orientation.Overlay,
                position = Alignment.Center
            )
        )

        // This is a vertical column at TopStart, padded 70dp from the top. It holds the back
        // button, episode info, backdrop, time bar, play control and sound control, in that list
        // order.
        builder.addLayer(
            layerGroup = LayerGroup.PINNED_TO_TOP,
            layer = PlayerLayer(
                elements = mutableListOf(
                    DefaultBackButton().apply {
                        // The fallback icon comes from the wps.player module's own resources
                        // (wps.player.R), not from the app's R.
                        setModifier(Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 28.dp))
                        setIcon(wps.player.R.drawable.ic_wps_grid_previous)
                        setContent {
                            AudioBackButtonContent(context = this, player = builder)
                        }
                    },
                    DefaultEpisodeInfo().apply {
                        setContent {
                            AudioInfoContent(player = this, builder = builder)
                        }
                    },
                    DefaultEpisodeInfo().apply {
                        // The backdrop element carries buttonColor and bgColor as its primary and
                        // secondary colours for its content.
                        setPrimaryColor(buttonColor)
                        setSecondaryColor(bgColor)
                        setContent {
                            AudioInfoBackdrop(context = this)
                        }
                        // Every blurred variant in this column uses the same 7.dp blur and
                        // receives the builder rather than the element.
                        setBlurredContent(7.dp) {
                            AudioInfoBlurredProvider(builder = builder)
                        }
                    },
                    DefaultTimeBar().apply {
                        setModifier(Modifier.padding(horizontal = 8.dp))
                        // The scrubber is transparent, progress is white, and buffered progress is
                        // gray at 0.4 alpha. The video time bar uses buttonColor instead.
                        setScrubberColor(Color.Transparent)
                        setPrimaryColor(white)
                        setBufferedColor(gray.copy(alpha = 0.4f))
                        setContent { AudioTimeBarContent(this) }
                        setBlurredContent(7.dp) { AudioTimeBarBlurred(builder) }
                    },
                    PlayerElement()
                        .setContent { AudioPlayButtonContent(builder) }
                        .setBlurredContent(7.dp) {
                            AudioPlayButtonBlurred(builder)
                        },
                    PlayerElement()
                        .setContent { AudioSoundContent(builder) }
                        .setBlurredContent(7.dp) {
                            AudioSoundBlurred(builder)
                        }
                ),
                modifier = Modifier.padding(top = 70.dp),
                orientation = Orientation.Vertical,
                position = Alignment.TopStart
            )
        )

        // The sound bar sits in its own pinned layer at BottomCenter, with low-volume and sound-on
        // icons at either end.
        builder.addLayer(
            layerGroup = LayerGroup.PINNED_TO_TOP,
            layer = PlayerLayer(
                elements = mutableListOf(
                    DefaultSoundBar()
                        .setStartIcon(R.drawable.ic_sound_vol_low)
                        .setEndIcon(R.drawable.ic_sound_on)
                        .setBlurredContent(7.dp) {
                            AudioSoundBarBlurred(builder)
                        }
                ),
                modifier = Modifier.padding(top = 70.dp),
                orientation = Orientation.Vertical,
                position = Alignment.BottomCenter
            )
        )

        // The audio variants of the three blocking menus replace the video ones on this builder.
        // Only their content composables differ.
        builder.requireAuthorizationMenu = getAudioRequireAuthorizationMenu()
        builder.requireSubscriptionMenu = getAudioRequireSubscriptionMenu()
        builder.geoBlockedMenu = getAudioGeoBlockedMenu()

        // This uses the same delegate capture as the video builder. On a reused builder it
        // replaces any wrapper set by an earlier build, so callbacks are not wrapped twice.
        val delegate = playerCallbacks

        return builder.apply {

            playerCallbacks = object : PlayerCallbacks by delegate {

                // This repeats the on-demand video builder's switch logic: audio rebuilds through
                // getAudioPlayerBuilder and video through getVideoPlayerBuilder.
                override fun onSwitchToAudioPlayer() {
                    playerConfiguration.showMiniPlayer = true
                    val miniBuilder = getAudioPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(true)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }

                override fun onSwitchToVideoPlayer() {
                    val miniBuilder = getVideoPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(false)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }
            }
        }
    }

    /**
     * Configures a live video builder. Structure, RTL handling and callback wrapping follow the
     * on-demand video builder, but it uses live configurations, a channel menu and a type switch
     * instead of episodes and seek buttons.
     */
    private fun getLiveVideoPlayerBuilder(currentBuilder: PlayerBuilder? = null): PlayerBuilder {
        val builder = currentBuilder ?: PlayerBuilder(context = context, isLive = isLive, isAudio = false)

        // The type switch must be assigned before the layer further down reads builder.typeSwitch.
        // It captures this builder, so selecting audio later rebuilds this same builder.
        builder.typeSwitch = getVideoPlayerTypeSwitch(builder)
        val placeholder = AppCompatResources.getDrawable(builder.context, R.drawable.bg_audio_player_placeholder)
        // No autoStart or orientation is given, so both keep PlayerConfiguration's defaults. The
        // loading logo reuses the audio placeholder drawable.
        builder.playerConfiguration = PlayerConfiguration(showTypeSwitchOnPreview = !isDeepLinkPage, loadingLogo = placeholder)

        // This subtitle sheet is 0.9 alpha, more opaque than the on-demand video's 0.7.
        builder.subtitleMenu = DefaultSubtitleMenu()
            .setBackground(Color.Gray.copy(alpha = 0.9f))
            .setDragHandle { drawDragHandle() }

        builder.qualityMenu = DefaultQualityMenu()
            .setModifier(Modifier.fillMaxWidth())
            .setTitleSource(qualityText.value)
            .setBackground(Color(0xFF5B5B5B).copy(alpha = 0.9f))
            .setDragHandle { drawDragHandle() }

        // These states are built the same way as in getVideoPlayerBuilder, with the same RTL
        // corner and order rules. Only play uses a bottom slot here (BottomLeft, order 2).
        val disabledState = ElementState(State.DISABLED)
        val topStartState = ElementState(
            State.ENABLED,
            position = if (isRTL) Alignment.TopEnd else Alignment.TopStart,
            order = if (isRTL) 1 else 0,
            layerGroup = LayerGroup.CONTROLS
        )
        val topEndState = ElementState(
            State.ENABLED,
            position = if (isRTL) Alignment.TopEnd else Alignment.TopStart,
            order = if (!isRTL) 1 else 0,
            layerGroup = LayerGroup.CONTROLS
        )
        val topEndFirstIndexState = ElementState(
            State.ENABLED,
            position = if (isRTL) Alignment.TopStart else Alignment.TopEnd,
            order = 1,
            layerGroup = LayerGroup.CONTROLS
        )
        val topEndSecondIndexState = ElementState(
            State.ENABLED,
            position = if (isRTL) Alignment.TopStart else Alignment.TopEnd,
            order = 2,
            layerGroup = LayerGroup.CONTROLS
        )
        val bottomStartSecondIndexState = ElementState(
            State.ENABLED,
            position = AbsoluteAlignment.BottomLeft,
            order = 2,
            layerGroup = LayerGroup.CONTROLS
        )
        val secondDisabledState = ElementState(State.DISABLED)
        // This state puts the channel list in the MENU layer group rather than at a control
        // position.
        val menuElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU)

        // Here the sound button takes topEndState. In the on-demand video setup that state goes to
        // rightSideButtonsState. The cast button is disabled in these controls, though it is still
        // styled below.
        builder.controlsConfiguration = LiveControlsConfiguration(
            backButtonState = topEndFirstIndexState,
            programTitleTextState = topEndSecondIndexState,
            shareButtonState = topStartState,
            leftSideButtonsState = disabledState,
            castButtonState = secondDisabledState,
            soundButtonState = topEndState,
            playButtonState = bottomStartSecondIndexState,
            channelsMenuState = menuElementState
        )

        // Casting keeps back and sound in the top row, mirrored for RTL the same way, and puts a
        // channels button at BottomLeft with order 2.
        builder.castControlsConfiguration = LiveCastControlsConfiguration(
            castBackButtonState = ElementState(State.ENABLED, position = if (isRTL) Alignment.TopEnd else Alignment.TopStart, order = if (isRTL) 1 else 0, layerGroup = LayerGroup.CONTROLS),
            castSoundButtonState = ElementState(State.ENABLED, position = if (isRTL) Alignment.TopEnd else Alignment.TopStart, order = if (!isRTL) 1 else 0, layerGroup = LayerGroup.CONTROLS),
            castChannelsButtonState = ElementState(State.ENABLED, position = AbsoluteAlignment.BottomLeft, order = 2, layerGroup = LayerGroup.CONTROLS),
        )

        builder.layerModifiers = getVideoLayerModifiers()

        builder.backButton = DefaultBackButton()
            .setModifier(modifier = Modifier.size(30.dp))

        builder.shareButton = DefaultShareButton()
            .setIcon(R.drawable.ic_share)

        // An icon modifier of size 0.dp leaves the live indicator's icon with no visible area, so
        // only the styled text shows.
        builder.liveText = DefaultLiveText()
            .setIconModifier(Modifier.size(0.dp))
            .setTextStyle(TextStyle(color = gray, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily))

        builder.castButton = DefaultCastButton()
            .setModifier(Modifier.size(30.dp))

        builder.playButton = DefaultPlayButton()
            .setModifier(Modifier.padding(horizontal = 85.dp).size(60.dp))
            .setPlayIcon(R.drawable.ic_player_play)
            .setPauseIcon(R.drawable.ic_player_pause)

        // Unlike the on-demand cast play button, this one gets an explicit 40dp size with 16dp
        // bottom padding.
        builder.castPlayButton = DefaultCastPlayButton().apply {
            setModifier(Modifier.padding(bottom = 16.dp).size(40.dp))
            setPlayIcon(R.drawable.ic_player_play)
            setPauseIcon(R.drawable.ic_player_pause)
        }

        builder.soundButton = DefaultSoundButton()
            .setModifier(Modifier.size(30.dp))
            .setOnIcon(R.drawable.ic_sound_on)
            .setOffIcon(R.drawable.ic_sound_off)

        builder.qualityButton = DefaultQualityButton()
            .setModifier(Modifier.padding(start = 16.dp).size(30.dp))
            .setIcon(R.drawable.ic_settings)

        // The channel menu can expand, sits on white at 0.8 alpha, and tints icons with
        // buttonColor. Each row is drawn by LiveVideoChannelItemContent, with the menu passed in
        // through apply's receiver.
        builder.channelSelectionMenu = DefaultChannelSelectionMenu().apply {
            setIsExpandable(true)
            backgroundColor = white.copy(alpha = 0.8f)
            iconColor = buttonColor
            channelItemContent = { channel, isSelected ->
                LiveVideoChannelItemContent(
                    menu = this,
                    channel = channel,
                    isSelected = isSelected,
                )
            }
        }

        // This layer only hosts the type switch assigned at the start of the method, centred at
        // the top of the CONTROLS group.
        builder.addLayer(
            layerGroup = LayerGroup.CONTROLS,
            layer = PlayerLayer(
                elements = mutableListOf(builder.typeSwitch),
                position = Alignment.TopCenter
            )
        )

        // The title goes into SPECIAL_CONTROLS at BottomCenter with no explicit order. The
        // on-demand video title goes at CONTROLS BottomLeft with order 5.
        builder.addLayer(
            layerGroup = LayerGroup.SPECIAL_CONTROLS,
            layer = PlayerLayer(
                elements = mutableListOf(
                    PlayerElement()
                        .setContent { DrawTitleOnSmallSize() }
                ),
                position = Alignment.BottomCenter
            )
        )
        // Both overrides here use the live builders. Switching to audio from live video yields
        // live audio, not on-demand audio.
        val delegate = playerCallbacks
        return builder.apply {

            playerCallbacks = object : PlayerCallbacks by delegate {

                override fun onSwitchToAudioPlayer() {
                    playerConfiguration.showMiniPlayer = true
                    val miniBuilder = getLiveAudioPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(true)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }

                override fun onSwitchToVideoPlayer() {
                    val miniBuilder = getLiveVideoPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(false)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }
            }
        }
    }

    /**
     * Configures a live audio builder. A null currentBuilder creates a new PlayerBuilder with
     * isAudio = true. It autostarts in portrait and has no loading logo. All UI is placed in
     * PINNED_TO_TOP layers.
     */
    private fun getLiveAudioPlayerBuilder(currentBuilder: PlayerBuilder? = null): PlayerBuilder {
        val builder = currentBuilder ?: PlayerBuilder(context = context, isLive = isLive, isAudio = true)

        // This type switch does not capture this builder. When selected, it rebuilds whatever
        // STATIC_BUILDER holds at that moment.
        builder.typeSwitch = getAudioPlayerTypeSwitch()

        builder.playerConfiguration = PlayerConfiguration(
            showMiniPlayer = false,
            autoStart = true,
            orientation = ScreenOrientation.PORTRAIT,
            showTypeSwitchOnPreview = false
        )

        // Unlike the on-demand audio setup, no loadingState is enabled here; only the error,
        // geo-blocked and authorization states are, all in MENU.
        builder.controlsConfiguration = NoControlsConfiguration(
            errorState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
            geoBlockedState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
            authorizationRequiredState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU)
        )

        // The centred overlay shows channel info through LiveAudioChannelInfoContent.
        builder.addLayer(
            layerGroup = LayerGroup.PINNED_TO_TOP,
            layer = PlayerLayer(
                elements = mutableListOf(
                    DefaultChannelInfo().apply {
                        setContent {
                            LiveAudioChannelInfoContent(player = this)
                        }
                    }
                ),
                orientation = Orientation.Overlay,
                position = Alignment.Center
            )
        )

        // This column at TopCenter, padded 70dp from the top, holds the back button, channel info,
        // an inline channel list, a 100dp play button and a sound bar.
        builder.addLayer(
            layerGroup = LayerGroup.PINNED_TO_TOP,
            layer = PlayerLayer(
                elements = mutableListOf(
                    DefaultBackButton().apply {
                        setModifier(Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 28.dp))
                        setIcon(wps.player.R.drawable.ic_wps_grid_previous)
                        setContent {
                            LiveAudioBackButtonContent(context = this, player = builder)
                        }
                    },
                    DefaultChannelInfo().apply {
                        setContent {
                            LiveAudioInfoContent(player = this)
                        }
                    },
                    DefaultChannelSelectionMenu().apply {
                        backgroundColor = Color.Transparent
                        setIsExpandable(false)
                        yTranslation = 30.dp
                        channelItemContent = { channel, isSelected ->
                            LiveAudioChannelItemContent(menu = this, channel = channel, isSelected = isSelected)
                        }
                        // The list has a fixed height of 160dp with 40dp below it, so long channel
                        // lists scroll inside that box instead of growing the column.
                        channelListModifier = Modifier.padding(bottom = 40.dp).height(160.dp).fillMaxWidth()
                    },
                    DefaultPlayButton()
                        .setModifier(Modifier.padding(vertical = 16.dp).size(100.dp))
                        .setPlayIcon(R.drawable.ic_player_play)
                        .setPauseIcon(R.drawable.ic_player_pause),
                    DefaultSoundBar()
                        .setStartIcon(R.drawable.ic_sound_vol_low)
                        .setEndIcon(R.drawable.ic_sound_on)
                ),
                modifier = Modifier.padding(top = 70.dp),
                orientation = Orientation.Vertical,
                position = Alignment.TopCenter
            )
        )

        // This is added last and reads builder.typeSwitch, which was set at the top of this
        // method.
        builder.addLayer(
            layerGroup = LayerGroup.PINNED_TO_TOP,
            layer = PlayerLayer(
                elements = mutableListOf(builder.typeSwitch),
                position = Alignment.TopCenter
            )
        )

        // The delegate capture and overrides match the live video builder, so switches in either
        // direction stay on the live builders.
        val delegate = playerCallbacks

        return builder.apply {

            playerCallbacks = object : PlayerCallbacks by delegate {

                override fun onSwitchToAudioPlayer() {
                    playerConfiguration.showMiniPlayer = true
                    val miniBuilder = getLiveAudioPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(true)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }

                override fun onSwitchToVideoPlayer() {
                    val miniBuilder = getLiveVideoPlayerBuilder(
                        currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                    )
                    miniBuilder.setIsAudio(false)
                    miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent(false))
                }
            }
        }
    }

    /**
     * Each call returns a new menu. Inside apply, this in every lambda is that menu, which the
     * content composables receive as menu.
     */
    private fun getEpisodeSelectionMenu(): DefaultEpisodeSelectionMenu {
        return DefaultEpisodeSelectionMenu().apply {
            seasonItemContent = { season, isSelected -> EpisodeSeasonItemContent(menu = this, season = season, isSelected = isSelected) }
            seasonListContent = { EpisodeSeasonListContent(menu = this) }
            episodeItemContent = { episode, isSelected -> EpisodeItemContent(menu = this, episode = episode, isSelected = isSelected) }
            content = { EpisodeSelectionContent(menu = this) }
        }
    }

    /**
     * These apply edge padding to the four corners of the CONTROLS group. TopStart and TopEnd
     * follow layout direction, while the bottom two use AbsoluteAlignment, matching the BottomLeft
     * used by the bottom-row states. Example: a BottomLeft control gets 20dp from the left and
     * 30dp from the bottom.
     */
    private fun getVideoLayerModifiers(): MutableList<LayerModifier> {
        return mutableListOf(
            LayerModifier(
                layerGroup = LayerGroup.CONTROLS,
                position = Alignment.TopStart,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp)
            ),
            LayerModifier(
                layerGroup = LayerGroup.CONTROLS,
                position = Alignment.TopEnd,
                modifier = Modifier.padding(top = 24.dp, end = 16.dp)
            ),
            LayerModifier(
                layerGroup = LayerGroup.CONTROLS,
                position = AbsoluteAlignment.BottomRight,
                modifier = Modifier.padding(end = 20.dp, bottom = 30.dp)
            ),
            LayerModifier(
                layerGroup = LayerGroup.CONTROLS,
                position = AbsoluteAlignment.BottomLeft,
                modifier = Modifier.padding(start = 20.dp, bottom = 30.dp)
            )
        )
    }

    /**
     * Video progress uses buttonColor, buffered progress uses the same colour at 0.4 alpha, and
     * the scrubber is transparent. The 70dp bottom padding is larger than the 30dp given to the
     * bottom control corners.
     */
    private fun getVideoTimeBar(): DefaultTimeBar {
        return DefaultTimeBar()
            .setModifier(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 70.dp))
            .setScrubberColor(Color.Transparent)
            .setPrimaryColor(buttonColor)
            .setBufferedColor(buttonColor.copy(alpha = 0.4f))
    }

    /**
     * This and the next five helpers each return a new menu per call. The video and audio versions
     * differ only in their content composable, and both geo-blocked versions use the
     * ic_geo_blocked icon.
     */
    private fun getVideoRequireAuthorizationMenu(): DefaultRequireAuthorizationMenu {
        return DefaultRequireAuthorizationMenu().apply {
            setContent { VideoRequireAuthorizationContent(menu = this) }
        }
    }

    private fun getVideoRequireSubscriptionMenu(): DefaultRequireSubscriptionMenu {
        return DefaultRequireSubscriptionMenu().apply {
            setContent { VideoRequireSubscriptionContent(menu = this) }
        }
    }

    private fun getVideoGeoBlockedMenu(): DefaultGeoBlockedMenu {
        return DefaultGeoBlockedMenu().apply {
            setIcon(R.drawable.ic_geo_blocked)
            setContent { VideoGeoBlockedContent(menu = this) }
        }
    }

    private fun getAudioRequireAuthorizationMenu(): DefaultRequireAuthorizationMenu {
        return DefaultRequireAuthorizationMenu().apply {
            setContent { AudioRequireAuthorizationContent(menu = this) }
        }
    }

    private fun getAudioRequireSubscriptionMenu(): DefaultRequireSubscriptionMenu {
        return DefaultRequireSubscriptionMenu().apply {
            setContent { AudioRequireSubscriptionContent(menu = this) }
        }
    }

    private fun getAudioGeoBlockedMenu(): DefaultGeoBlockedMenu {
        return DefaultGeoBlockedMenu().apply {
            setIcon(R.drawable.ic_geo_blocked)
            setContent { AudioGeoBlockedContent(menu = this) }
        }
    }

    /**
     * This switch is used only by the live audio setup. Its 185 by 40dp pill is clipped with a
     * 20dp corner radius, half of its 40dp height, so both ends are fully round. The background
     * comes after clip in the chain, so it is drawn inside that shape.
     */
    private fun getAudioPlayerTypeSwitch(): DefaultTypeSwitch {
        return DefaultTypeSwitch().apply {
            modifier = Modifier
                .padding(top = 100.dp)
                .width(185.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(lightBlack)

            // The selected value is ignored, so any selection switches to live video.
            // STATIC_BUILDER's cleared layers are reused if it holds a builder; otherwise a new
            // one is created.
            selectAction = { _ ->
                val builder = getLiveVideoPlayerBuilder(
                    currentBuilder = PlayerBuilder.STATIC_BUILDER.value?.clearLayers()
                )
                builder.setIsAudio(false)
                builder.context.findActivity()?.startActivity(builder.buildIntent(false))
            }
        }
    }

    /**
     * Unlike the audio switch, this one rebuilds the builder passed in, not STATIC_BUILDER. It
     * builds with getLiveAudioPlayerBuilder and launches with buildIntent() using its default
     * argument.
     */
    private fun getVideoPlayerTypeSwitch(builder: PlayerBuilder): DefaultTypeSwitch {
        // getLiveVideoPlayerBuilder installs this switch on the same builder it passes in, so
        // selecting it clears and reconfigures the very builder that holds the switch.
        return DefaultTypeSwitch().setSelectAction { _ ->
            val miniBuilder = getLiveAudioPlayerBuilder(
                currentBuilder = builder.clearLayers()
            )
            miniBuilder.setIsAudio(true)
            miniBuilder.context.findActivity()?.startActivity(miniBuilder.buildIntent())
        }
    }
}
