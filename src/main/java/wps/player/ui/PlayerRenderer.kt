/*
 * Turns a list of player elements and their configured states into Compose layers, and wires each
 * recognised element to the player, cast and controls managers. Lazily built layer lists group
 * elements by LayerGroup for local and cast playback, each sorted by zIndex, and are filled by
 * mutating the layer maps passed in. setupElementBehaviour attaches data sources and default
 * actions, keeping most actions a caller already supplied. render prepares the window, orientation
 * and cast state, waits a configured delay, then composes the video surface, controls, overlays
 * and side menus. close either finishes the hosting PlayerActivity or stops and releases both
 * managers.
 */
package wps.player.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.norvavio.applanguage.utils.AppLanguage
import kotlinx.coroutines.delay
import wps.player.PlayerActivity
import wps.player.PlayerBuilder
import wps.player.configuration.CastControlsConfiguration
import wps.player.configuration.ControlsConfiguration
import wps.player.configuration.PlayerConfiguration
import wps.player.elements.buttons.DefaultAudioTrackButton
import wps.player.elements.buttons.DefaultBackButton
import wps.player.elements.buttons.DefaultEpisodeButton
import wps.player.elements.buttons.DefaultForwardButton
import wps.player.elements.buttons.DefaultGridButton
import wps.player.elements.buttons.DefaultNextButton
import wps.player.elements.buttons.DefaultNextEpisodeButton
import wps.player.elements.buttons.DefaultPipButton
import wps.player.elements.buttons.DefaultPlayButton
import wps.player.elements.buttons.DefaultPreviousButton
import wps.player.elements.buttons.DefaultQualityButton
import wps.player.elements.buttons.DefaultQuizButton
import wps.player.elements.buttons.DefaultRatingButton
import wps.player.elements.buttons.DefaultReplayButton
import wps.player.elements.buttons.DefaultRewindButton
import wps.player.elements.buttons.DefaultShareButton
import wps.player.elements.buttons.DefaultSkipIntroButton
import wps.player.elements.buttons.DefaultSkipRecapButton
import wps.player.elements.buttons.DefaultSoundButton
import wps.player.elements.buttons.DefaultSubtitleButton
import wps.player.elements.buttons.DefaultWatchCreditsButton
import wps.player.elements.buttons.cast.DefaultCastButton
import wps.player.elements.buttons.cast.DefaultCastForwardButton
import wps.player.elements.buttons.cast.DefaultCastPlayButton
import wps.player.elements.buttons.cast.DefaultCastRewindButton
import wps.player.elements.menus.DefaultAudioTrackMenu
import wps.player.elements.menus.DefaultChannelSelectionMenu
import wps.player.elements.menus.DefaultEpisodeSelectionMenu
import wps.player.elements.menus.DefaultGeoBlockedMenu
import wps.player.elements.menus.DefaultGridMenu
import wps.player.elements.menus.DefaultIntervalMenu
import wps.player.elements.menus.DefaultQualityMenu
import wps.player.elements.menus.DefaultQuizMenu
import wps.player.elements.menus.DefaultRatingMenu
import wps.player.elements.menus.DefaultRequireAuthorizationMenu
import wps.player.elements.menus.DefaultRequireSubscriptionMenu
import wps.player.elements.menus.DefaultSubtitleMenu
import wps.player.elements.other.DefaultCastInfoView
import wps.player.elements.other.DefaultChannelInfo
import wps.player.elements.other.DefaultEpisodeInfo
import wps.player.elements.other.DefaultMiniPlayer
import wps.player.elements.other.DefaultNextEpisodeCard
import wps.player.elements.other.DefaultSoundBar
import wps.player.elements.other.DefaultTimeBar
import wps.player.elements.other.DefaultTypeSwitch
import wps.player.elements.texts.DefaultChannelTitleText
import wps.player.elements.texts.DefaultDurationText
import wps.player.elements.texts.DefaultEpisodeNumberText
import wps.player.elements.texts.DefaultEpisodeTitleText
import wps.player.elements.texts.DefaultLiveText
import wps.player.elements.texts.DefaultProgramTitleText
import wps.player.elements.texts.DefaultProgressText
import wps.player.elements.texts.DefaultSeasonNumberText
import wps.player.elements.texts.DefaultSeasonTitleText
import wps.player.managers.PlayerCastManager
import wps.player.managers.PlayerControlsManager
import wps.player.managers.PlayerLocalizationManager
import wps.player.managers.PlayerManager
import wps.player.managers.PlayerPIPManager
import wps.player.models.ElementState
import wps.player.models.FieldKey
import wps.player.models.FocusablePlayerElement
import wps.player.models.LayerGroup
import wps.player.models.LayerModifier
import wps.player.models.PlayerElement
import wps.player.models.PlayerLayer
import wps.player.models.QuizPage
import wps.player.models.ScreenOrientation
import wps.player.utils.PlayerCallbacks
import wps.player.utils.findActivity
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.handleDPadKeyEvents
import wps.player.utils.handleOnTouchEvent
import wps.player.utils.hideStatusBars
import wps.player.utils.hideSystemBars
import wps.player.utils.isToday
import wps.player.utils.shareLink

/**
 * Apart from context and the lazy layer lists, its state lives in the objects passed in.
 * buildLayers fills layerGroups and castLayerGroups in place, so those maps end up holding the
 * built layers. modifier wraps the main player box and controlsModifier goes to PlayerControls.
 * autoFocusableElement is compared by equality with each focusable element to pick the one flagged
 * for auto focus.
 */
class PlayerRenderer(
    private val modifier: Modifier,
    private val controlsModifier: Modifier,
    private val layerGroups: Map<LayerGroup, MutableMap<Int, PlayerLayer>>,
    private val layerModifiers: List<LayerModifier>,
    private val castLayerGroups: Map<LayerGroup, MutableMap<Int, PlayerLayer>>,
    internal val elements: List<PlayerElement>,
    private val autoFocusableElement: PlayerElement?,
    internal val playerConfiguration: PlayerConfiguration,
    private val controlsConfiguration: ControlsConfiguration,
    private val castControlsConfiguration: CastControlsConfiguration,
    internal val playerManager: PlayerManager,
    internal val playerControlsManager: PlayerControlsManager,
    private val playerLocalizationManager: PlayerLocalizationManager,
    internal val playerPIPManager: PlayerPIPManager,
    internal val playerCastManager: PlayerCastManager,
    internal val playerCallbacks: PlayerCallbacks?
) {
    /**
     * Set from LocalContext at the start of every composition of render; reading it earlier
     * throws, which is why isRendered and close check initialisation first. The share action and
     * close reach the hosting activity through it.
     */
    lateinit var context: Context

    /**
     * True once render has been composed at least once, since render is the only place shown that
     * assigns context.
     */
    internal val isRendered: Boolean
        get() = this::context.isInitialized

    /**
     * CONTROLS and SPECIAL_CONTROLS are built separately and merged into one list before sorting.
     * Being lazy, each list is built on first read and then reused; building a group again would
     * append the same elements to the shared maps a second time.
     */
    internal val controlLayers: List<PlayerLayer> by lazy {
        (buildLayers(LayerGroup.CONTROLS, false) + buildLayers(
            LayerGroup.SPECIAL_CONTROLS,
            false
        )).sortedBy { it.zIndex }
    }
    /**
     * Local-playback ALWAYS_ON_TOP layers; sortedBy is stable, so layers with equal zIndex keep
     * the map's iteration order.
     */
    internal val alwaysOnTopLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.ALWAYS_ON_TOP, false).sortedBy { it.zIndex }
    }
    /**
     * Menus land in these local MENU layers only if their ElementState names MENU as its
     * layerGroup.
     */
    internal val menusLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.MENU, false).sortedBy { it.zIndex }
    }
    /**
     * SIDE_MENU layers are built only for local playback; none of these lists has a cast
     * counterpart for them.
     */
    internal val sideMenusLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.SIDE_MENU, false).sortedBy { it.zIndex }
    }
    /**
     * Cast-mode counterpart of controlLayers, filled into castLayerGroups using states from
     * castControlsConfiguration.
     */
    internal val castControlLayers: List<PlayerLayer> by lazy {
        (buildLayers(LayerGroup.CONTROLS, true) + buildLayers(
            LayerGroup.SPECIAL_CONTROLS,
            true
        )).sortedBy { it.zIndex }
    }
    /**
     * Cast ALWAYS_ON_TOP layers, built from castLayerGroups.
     */
    internal val castAlwaysOnTopLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.ALWAYS_ON_TOP, true).sortedBy { it.zIndex }
    }
    /**
     * Local PINNED_TO_TOP layers, sorted the same way as the others.
     */
    internal val pinnedToTopLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.PINNED_TO_TOP, false).sortedBy { it.zIndex }
    }
    /**
     * Cast PINNED_TO_TOP layers, built from castLayerGroups.
     */
    internal val castPinnedToTopLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.PINNED_TO_TOP, true).sortedBy { it.zIndex }
    }
    /**
     * In cast mode buildLayers places none of the local-only menus, so only cast-capable elements
     * whose cast state names MENU can appear here.
     */
    internal val castMenusLayers: List<PlayerLayer> by lazy {
        buildLayers(LayerGroup.MENU, true).sortedBy { it.zIndex }
    }

    /**
     * Walks every element, picks the ElementState matching its type and the requested mode, and
     * lets addElementToLayer place it if that state targets this group. It then returns all layers
     * now in the group's map, not only those this call touched. castMode selects both the
     * configuration (castControlsConfiguration or controlsConfiguration) and the map that is
     * mutated (castLayerGroups or layerGroups). Elements of unlisted types are ignored.
     */
    private fun buildLayers(
        group: LayerGroup,
        castMode: Boolean = false
    ): List<PlayerLayer> {
        // Elements are visited in list order, so inside one layer they are appended in that order;
        // element.order is assigned separately from the state.
        for (element in elements) {
            // A when takes its first matching branch, so an element that is an instance of more
            // than one listed type is handled only by the earliest of them.
            when (element) {
                is DefaultCastRewindButton -> {
                    // Cast-only elements are skipped entirely when local layers are built.
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.rewindButtonState,
                            true
                        )
                    }
                }

                is DefaultCastPlayButton -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.playButtonState,
                            true
                        )
                    }
                }

                is DefaultCastForwardButton -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.forwardButtonState,
                            true
                        )
                    }
                }

                is DefaultRewindButton -> {
                    // Local-only elements like this one are skipped when cast layers are built;
                    // cast playback uses the cast rewind, play and forward buttons above instead.
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.rewindButtonState)
                    }
                }

                is DefaultPlayButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.playButtonState)
                    }
                }

                is DefaultForwardButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.forwardButtonState)
                    }
                }

                is DefaultRatingButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.ratingButtonState)
                    }
                }

                is DefaultCastInfoView -> {
                    // The cast info view only ever exists in cast layers.
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.castInfoState,
                            true
                        )
                    }
                }

                is DefaultPipButton -> {
                    // Both conditions are checked once, when the lazy list is first built. On a
                    // device without picture-in-picture support the button is never placed, even
                    // if pipButtonState is enabled.
                    if (castMode.not() && playerPIPManager.isPictureInPictureSupported()) {
                        addElementToLayer(group, element, controlsConfiguration.pipButtonState)
                    }
                }

                is DefaultShareButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.shareButtonState)
                    }
                }

                is DefaultCastButton -> {
                    // Elements handled in both modes read a different state per mode, so one
                    // instance can sit in a local layer and a cast layer at once, each positioned
                    // by its own configuration. Its order field is written on every
                    // addElementToLayer call, so it holds the value from whichever build ran last.
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.castButtonState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.castButtonState)
                    }
                }

                is DefaultBackButton -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.backButtonState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.backButtonState)
                    }
                }

                is DefaultQualityButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.qualityButtonState)
                    }
                }

                is DefaultSubtitleButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.subtitleButtonState)
                    }
                }

                is DefaultAudioTrackButton -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.audioTrackButtonState
                        )
                    }
                }

                is DefaultEpisodeButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.episodesButtonState)
                    }
                }

                is DefaultGridButton -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.gridButtonState)
                    }
                }

                is DefaultProgressText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.progressTextState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.progressTextState)
                    }
                }

                is DefaultTimeBar -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.timeBarState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.timeBarState)
                    }
                }

                is DefaultSoundBar -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.soundBarState)
                    }
                }

                is DefaultTypeSwitch -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.typeSwitchState)
                    }
                }

                is DefaultDurationText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.durationTextState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.durationTextState)
                    }
                }

                is DefaultLiveText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.liveTextState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.liveTextState)
                    }
                }

                is DefaultProgramTitleText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.programTitleTextState,
                            true
                        )
                    } else {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.programTitleTextState
                        )
                    }
                }

                is DefaultSeasonTitleText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.seasonTitleTextState,
                            true
                        )
                    } else {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.seasonTitleTextState
                        )
                    }
                }

                is DefaultSeasonNumberText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.seasonNumberTextState,
                            true
                        )
                    } else {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.seasonNumberTextState
                        )
                    }
                }

                is DefaultEpisodeTitleText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.episodeTitleTextState,
                            true
                        )
                    } else {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.episodeTitleTextState
                        )
                    }
                }

                is DefaultEpisodeNumberText -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.episodeNumberTextState,
                            true
                        )
                    } else {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.episodeNumberTextState
                        )
                    }
                }

                is DefaultPreviousButton -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.previousButtonState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.previousButtonState)
                    }
                }

                is DefaultNextButton -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.nextButtonState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.nextButtonState)
                    }
                }

                is DefaultSoundButton -> {
                    if (castMode) {
                        addElementToLayer(
                            group,
                            element,
                            castControlsConfiguration.soundButtonState,
                            true
                        )
                    } else {
                        addElementToLayer(group, element, controlsConfiguration.soundButtonState)
                    }
                }

                is DefaultSkipIntroButton -> {
                    // Skip intro, skip recap, watch credits, next-episode button and next-episode
                    // card have no cast state and so never appear in cast layers.
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.skipIntroButtonState
                        )
                    }
                }

                is DefaultSkipRecapButton -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.skipRecapButtonState
                        )
                    }
                }

                is DefaultWatchCreditsButton -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.watchCreditsButtonState
                        )
                    }
                }

                is DefaultNextEpisodeButton -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.nextEpisodeButtonState
                        )
                    }
                }

                is DefaultNextEpisodeCard -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.nextEpisodeCardState
                        )
                    }
                }

                is DefaultQuizButton -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.quizButtonState
                        )
                    }
                }

                is DefaultReplayButton -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.replayButtonState
                        )
                    }
                }

                is DefaultRatingMenu -> {
                    // Menus are placed like any other element; whether one ends up in MENU or
                    // another group depends only on its state's layerGroup.
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.ratingMenuState)
                    }
                }

                is DefaultQualityMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.qualityMenuState
                        )
                    }
                }

                is DefaultSubtitleMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.subtitleMenuState
                        )
                    }
                }

                is DefaultAudioTrackMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.audioTrackMenuState
                        )
                    }
                }

                is DefaultEpisodeSelectionMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.episodeSelectionMenuState
                        )
                    }
                }

                is DefaultChannelSelectionMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.channelSelectionMenuState
                        )
                    }
                }

                is DefaultGridMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(group, element, controlsConfiguration.gridMenuState)
                    }
                }

                is DefaultIntervalMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.intervalMenuState
                        )
                    }
                }

                is DefaultQuizMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.quizMenuState
                        )
                    }
                }

                is DefaultGeoBlockedMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.geoBlockedMenuState
                        )
                    }
                }

                is DefaultRequireAuthorizationMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.requireAuthorizationMenuState
                        )
                    }
                }

                is DefaultRequireSubscriptionMenu -> {
                    if (castMode.not()) {
                        addElementToLayer(
                            group,
                            element,
                            controlsConfiguration.requireSubscriptionMenuState
                        )
                    }
                }

                else -> {

                }
            }
        }
        // Returns every layer of the group in map iteration order, including layers that were in
        // the map before this call and layers holding no elements; a group with no map entry
        // yields an empty list.
        return if (castMode) {
            castLayerGroups[group]?.values?.toList() ?: emptyList()
        } else {
            layerGroups[group]?.values?.toList() ?: emptyList()
        }
    }

    /**
     * Attaches data sources and default callbacks to one element by type. Sources are overwritten,
     * while most callbacks are set only when still null, so ones supplied earlier win. castMode is
     * read inside the lambdas each time they run, so flipping it later redirects progress,
     * duration, seek and sound to the other manager without rewiring. When omitted, a fresh state
     * that nothing else holds is used, so it stays false and those lambdas address playerManager.
     */
    internal fun setupElementBehaviour(
        element: PlayerElement,
        castMode: MutableState<Boolean> = mutableStateOf(false)
    ) {
        // Element types without a branch fall into the empty else and are left untouched.
        when (element) {
            is DefaultCastRewindButton -> {
                if (element.action == null) {
                    // Cast transport buttons call playerCastManager and never playerManager.
                    element.action = {
                        playerCastManager.rewind()
                    }
                }
            }

            is DefaultCastPlayButton -> {
                // isPlayingSource is a lambda, so the icon follows isPlayingState each time it is
                // read rather than a value copied now.
                element.isPlayingSource = { playerCastManager.isPlayingState.value }
                if (element.action == null) {
                    element.action = {
                        playerCastManager.onPauseToggle()
                    }
                }
            }

            is DefaultCastForwardButton -> {
                if (element.action == null) {
                    element.action = {
                        playerCastManager.forward()
                    }
                }
            }

            is DefaultRewindButton -> {
                if (element.action == null) {
                    element.action = {
                        playerManager.rewind()
                    }
                }
            }

            is DefaultPlayButton -> {
                // Local counterpart of the cast play button, bound to playerManager's playing
                // state and pause toggle.
                element.isPlayingSource = { playerManager.isPlayingState.value }
                if (element.action == null) {
                    element.action = {
                        playerManager.onPauseToggle()
                    }
                }
            }

            is DefaultForwardButton -> {
                if (element.action == null) {
                    element.action = {
                        playerManager.forward()
                    }
                }
            }

            is DefaultCastInfoView -> {
                element.castingDeviceSource = { playerCastManager.castingDevice.value }
            }

            is DefaultShareButton -> {
                if (element.action == null) {
                    // Reads the link at click time; when shareLink holds null the click does
                    // nothing. It uses context, so it only works after render has assigned it.
                    element.action = {
                        playerControlsManager.shareLink.value?.let { link ->
                            context.shareLink(link)
                        }
                    }
                }
            }

            is DefaultCastButton -> {
                // showSource is bound to the manager's showCastButton object itself rather than to
                // a lambda.
                element.showSource = playerControlsManager.showCastButton
            }

            is DefaultBackButton -> {
                if (element.action == null) {
                    // With the mini-player enabled and no current error, showMiniPlayer is set
                    // true, and a back press while it is already true first closes the shared
                    // PlayerBuilder. With the mini-player disabled the flag is forced false. With
                    // it enabled but an error present, neither branch runs and the flag keeps its
                    // value. The callback and close() follow in every case.
                    element.action = {
                        if (playerConfiguration.showMiniPlayer && playerControlsManager.currentError.value == null) {
                            if (playerControlsManager.showMiniPlayer.value) {
                                // Runs before the flag is written, and only when
                                // PlayerBuilder.STATIC_BUILDER currently holds a builder.
                                PlayerBuilder.STATIC_BUILDER.value?.close()
                            }
                            playerControlsManager.showMiniPlayer.value = true
                        } else if (playerConfiguration.showMiniPlayer.not()) {
                            playerControlsManager.showMiniPlayer.value = false
                        }
                        playerCallbacks?.onBackClicked()
                        this@PlayerRenderer.close()
                    }
                }
            }

            is DefaultRatingButton -> {
                // Visibility and rating type are shared with the manager's objects; a click swaps
                // the controls overlay for the rating list.
                element.showSource = playerControlsManager.showRatingButton
                element.ratingTypeSource = playerControlsManager.rating
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showRatingList.value = true
                        playerControlsManager.showControls.value = false
                    }
                }
            }

            is DefaultRatingMenu -> {
                // Shown exactly while showRatingList is true; the rating button sets it and both
                // menu exits clear it.
                element.showSource = {
                    playerControlsManager.showRatingList.value
                }
                element.ratingTypeSource = playerControlsManager.rating
                if (element.selectAction == null) {
                    // The lambda argument is the chosen rating. The handler is told only when a
                    // current video with an id exists, and the list is hidden either way.
                    element.selectAction = {
                        playerControlsManager.currentVideoDetails.value?.id?.let { id ->
                            playerControlsManager.actionsHandler?.onRatingSelected(
                                id,
                                it
                            )
                        }
                        playerControlsManager.showRatingList.value = false
                    }
                }

                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showRatingList.value = false
                    }
                }
            }

            is DefaultProgressText -> {
                // Reads castMode on every call, so the text switches source as soon as cast mode
                // changes.
                element.textSource = {
                    if (castMode.value) playerCastManager.progressState.value else playerManager.progressState.value
                }
            }

            is DefaultTimeBar -> {
                // Progress, buffered and duration each pick their manager per call from castMode,
                // and seeking goes to the same manager, so the bar and the seek target always
                // agree.
                element.progressSource = {
                    if (castMode.value) playerCastManager.progressState.value else playerManager.progressState.value
                }
                // Copied once from configuration at setup rather than tracked.
                element.handleFocusChanges = playerConfiguration.handlePlayerFocusChanges
                element.bufferedSource = {
                    if (castMode.value) playerCastManager.bufferedState.value else playerManager.bufferedState.value
                }
                element.durationSource = {
                    if (castMode.value) playerCastManager.durationState.value else playerManager.durationState.value
                }
                if (element.seekAction == null) {
                    element.seekAction = {
                        if (castMode.value) playerCastManager.seekTo(it) else playerManager.seekTo(it)
                    }
                }
                // Checked only when this setup runs: if controls were hidden at that moment or
                // dismissControlsOnBack is off, no backAction is attached here and it keeps
                // whatever it held.
                if (playerConfiguration.dismissControlsOnBack && playerControlsManager.showControls.value) {
                    element.backAction = {
                        playerControlsManager.showControls.value = false
                    }
                }
            }

            is DefaultSoundBar -> {
                element.progressSource = playerManager.soundState
                // The sound bar only drives playerManager, and its seekAction is replaced
                // unconditionally, unlike most callbacks here.
                element.seekAction = {
                    playerManager.setSoundLevel(it)
                }
            }

            is DefaultTypeSwitch -> {
                // Hidden whenever an error is current, even while showChannelTypeSwitch is true.
                element.showSource = {
                    playerControlsManager.showChannelTypeSwitch.value && playerControlsManager.currentError.value == null
                }
                // Written once from showPlayer at setup instead of being bound as a live source.
                element.isVideoSelectedSource.value = playerConfiguration.showPlayer
            }

            is DefaultDurationText -> {
                element.textSource = {
                    if (castMode.value) playerCastManager.durationState.value else playerManager.durationState.value
                }
            }

            is DefaultQualityButton -> {
                // Quality, subtitle and audio-track buttons only open their list; the matching
                // menu applies a choice and closes the list.
                element.showSource = playerControlsManager.showQualityButton
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showQualityList.value = true
                    }
                }
            }

            is DefaultQualityMenu -> {
                element.showSource = {
                    playerControlsManager.showQualityList.value
                }
                // Read through a lambda so the menu always sees the latest qualityList value.
                element.listSource = { playerControlsManager.qualityList.value }
                if (element.selectAction == null) {
                    // A selection is applied through the manager before the list is hidden;
                    // dismissing only hides it.
                    element.selectAction = {
                        playerControlsManager.selectQuality(it)
                        playerControlsManager.showQualityList.value = false
                    }
                }
                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showQualityList.value = false
                    }
                }
            }

            is DefaultSubtitleButton -> {
                element.showSource = {
                    playerControlsManager.showSubtitleButton.value
                }
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showSubtitleList.value = true
                    }
                }
            }

            is DefaultSubtitleMenu -> {
                element.showSource = {
                    playerControlsManager.showSubtitleList.value
                }
                element.listSource = { playerControlsManager.subtitleList.value }
                if (element.selectAction == null) {
                    element.selectAction = {
                        playerControlsManager.selectSubtitle(it)
                        playerControlsManager.showSubtitleList.value = false
                    }
                }
                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showSubtitleList.value = false
                    }
                }
            }

            is DefaultAudioTrackButton -> {
                element.showSource = {
                    playerControlsManager.showAudioTrackButton.value
                }
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showAudioTrackList.value = true
                    }
                }
            }

            is DefaultAudioTrackMenu -> {
                element.showSource = {
                    playerControlsManager.showAudioTrackList.value
                }
                element.listSource = { playerControlsManager.audioTrackList.value }
                if (element.selectAction == null) {
                    element.selectAction = {
                        playerControlsManager.selectAudioTrack(it)
                        playerControlsManager.showAudioTrackList.value = false
                    }
                }
                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showAudioTrackList.value = false
                    }
                }
            }

            is DefaultEpisodeButton -> {
                element.showSource = {
                    playerControlsManager.showEpisodesButton.value
                }
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showEpisodeSelection.value = true
                    }
                }
            }

            is DefaultEpisodeSelectionMenu -> {
                // showSource and episodeListSource are bound to manager objects directly, the
                // other episode sources through lambdas.
                element.showSource = playerControlsManager.showEpisodeSelection
                element.seasonListSource = { playerControlsManager.seasonList.value }
                element.selectedSeasonSource = { playerControlsManager.selectedSeasonId.value }
                if (element.seasonSelectAction == null) {
                    // Only notifies the handler with the season id; this code does not itself
                    // change selectedSeasonId or seasonList.
                    element.seasonSelectAction = {
                        playerControlsManager.actionsHandler?.onSeasonSelected(it.id)
                    }
                }
                element.selectedEpisodeSource = { playerControlsManager.selectedEpisodeId.value }
                element.episodeListSource = playerControlsManager.episodeList
                if (element.episodeSelectAction == null) {
                    // Picking the episode already selected does nothing. For another one, playback
                    // is stopped and the episode menu and the skip-intro, skip-recap and
                    // next-episode prompts are hidden before the handler receives the new id and
                    // its continueFrom value.
                    element.episodeSelectAction = {
                        if (it.id != playerControlsManager.selectedEpisodeId.value) {
                            playerManager.stop()
                            playerControlsManager.showEpisodeSelection.value = false
                            playerControlsManager.showSkipIntroButton.value = false
                            playerControlsManager.showSkipRecapButton.value = false
                            playerControlsManager.showNextEpisodeButton.value = false
                            playerControlsManager.actionsHandler?.onEpisodeSelected(
                                it.id,
                                it.continueFrom
                            )
                        }
                    }
                }
                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showEpisodeSelection.value = false
                    }
                }
            }

            is DefaultChannelSelectionMenu -> {
                // This menu has no visibility flag of its own: it counts as shown whenever the
                // quality list is not.
                element.showSource = {
                    playerControlsManager.showQualityList.value.not()
                }
                element.selectedChannelSource = { playerControlsManager.selectedChannelId.value }
                element.channelListSource = { playerControlsManager.channelsList.value }
                if (element.channelSelectAction == null) {
                    // Forwards the chosen item unchanged; which channel is selected is read back
                    // from selectedChannelId.
                    element.channelSelectAction = {
                        playerControlsManager.actionsHandler?.onChannelSelected(it)
                    }
                }
            }

            is DefaultGridButton -> {
                // A new state holding true is created here, so nothing else can hide the grid
                // button through this source.
                element.showSource = mutableStateOf(true)
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showGrid.value = true
                    }
                }
            }

            is DefaultGridMenu -> {
                element.showSource = { playerControlsManager.showGrid.value }
                // Shows the first interval flagged isSelected, or null when none is.
                element.intervalSource = {
                    playerControlsManager.intervalList.value.firstOrNull { it.isSelected }
                }
                element.slotsSource = { playerControlsManager.slotList.value }
                element.listSource = { playerControlsManager.gridItemList.value }
                element.logoSource = { playerControlsManager.channelLogo.value }
                if (element.intervalSelectionAction == null) {
                    element.intervalSelectionAction = {
                        playerControlsManager.showIntervalList.value = true
                    }
                }
                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showGrid.value = false
                    }
                }
                // Uses the first interval isToday accepts; with none, the action does nothing and
                // the interval list keeps its visibility.
                if (element.selectTodayAction == null) {
                    element.selectTodayAction = {
                        playerControlsManager.intervalList.value.firstOrNull { isToday(it) }
                            ?.let { interval ->
                                playerControlsManager.selectInterval(interval)
                                // The interval list is closed only when a matching interval was
                                // found and selected.
                                playerControlsManager.showIntervalList.value = false
                            }
                    }
                }
            }

            is DefaultIntervalMenu -> {
                // Opened from the grid menu's intervalSelectionAction; choosing applies the
                // interval through the manager and closes only this list, leaving the grid shown.
                element.showSource = {
                    playerControlsManager.showIntervalList.value
                }
                element.listSource = { playerControlsManager.intervalList.value }
                if (element.selectAction == null) {
                    element.selectAction = {
                        playerControlsManager.selectInterval(it)
                        playerControlsManager.showIntervalList.value = false
                    }
                }
                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showIntervalList.value = false
                    }
                }
            }

            is DefaultQuizMenu -> {
                element.showSource = {
                    playerControlsManager.showQuizMenu.value
                }
                // Quiz state objects are shared directly with the menu, so page changes written by
                // the actions below reach it without another setup.
                element.quizSource = playerControlsManager.quiz
                element.quizPageSource = playerControlsManager.quizPage
                element.countriesSource = playerControlsManager.countries
                element.requirePhoneSource = playerControlsManager.requirePhoneNumberOnRegistration
                element.requireCountrySource = playerControlsManager.requireCountryOnRegistration
                element.fieldsSource = playerControlsManager.quizFields

                if (element.selectAction == null) {
                    // Stores each answer under its question id, so answering the same question
                    // again overwrites it. The page becomes FILL_INFO only for an authorised user
                    // on the last question; every other case, including an authorised user
                    // mid-quiz, sets REGISTER.
                    element.selectAction = { questionId, answer, isLast ->
                        playerControlsManager.quizAnswers[questionId] = answer
                        playerControlsManager.quizPage.value =
                            if (playerControlsManager.isUserAuthorized.value && isLast) QuizPage.FILL_INFO else QuizPage.REGISTER
                    }
                }

                if (element.countriesAction == null) {
                    // Switches the quiz to the country list page.
                    element.countriesAction = {
                        playerControlsManager.quizPage.value = QuizPage.COUNTRIES
                    }
                }

                if (element.selectCountryAction == null) {
                    // The argument may be null, which clears countryCode and the country field's
                    // text. When no country field exists, only countryCode and the page change.
                    // The page is then chosen by authorisation alone: FILL_INFO when authorised,
                    // REGISTER otherwise.
                    element.selectCountryAction = {
                        playerControlsManager.countryCode.value = it?.code
                        (playerControlsManager.quizFields.value[FieldKey.COUNTRY.value]).let { field ->
                            field?.value?.value = it?.name
                            // Any earlier validation error on the country field is cleared once a
                            // country is chosen.
                            field?.error?.value = null
                        }
                        playerControlsManager.quizPage.value =
                            if (playerControlsManager.isUserAuthorized.value) QuizPage.FILL_INFO else QuizPage.REGISTER
                    }
                }

                if (element.fillInfoAction == null) {
                    // Submitting extra info and registering are delegated to the manager as they
                    // are.
                    element.fillInfoAction = {
                        playerControlsManager.fillExtraInfo()
                    }
                }

                if (element.registerAction == null) {
                    element.registerAction = {
                        playerControlsManager.register()
                    }
                }

                if (element.dismissAction == null) {
                    element.dismissAction = {
                        playerControlsManager.showQuizMenu.value = false
                    }
                }
            }

            is DefaultProgramTitleText -> {
                // Missing program details or title render as an empty string.
                element.textSource = {
                    playerControlsManager.currentProgramDetails.value?.title ?: ""
                }
            }

            is DefaultSeasonTitleText -> {
                element.textSource = {
                    playerControlsManager.selectedSeasonTitle.value ?: ""
                }
            }

            is DefaultSeasonNumberText -> {
                // Falls back to 0 when no video is current, so the text receives 0 rather than
                // null.
                element.textSource = {
                    playerControlsManager.currentVideoDetails.value?.seasonNumber ?: 0
                }
            }

            is DefaultEpisodeTitleText -> {
                // Falls back to the program title when the episode has no title of its own
                element.textSource = {
                    playerControlsManager.currentVideoDetails.value?.title
                        ?: playerControlsManager.currentVideoDetails.value?.programTitle
                        ?: ""
                }
            }

            is DefaultEpisodeNumberText -> {
                // Same zero fallback as the season number; itemSource also exposes the whole
                // current video.
                element.textSource = {
                    playerControlsManager.currentVideoDetails.value?.episodeNumber ?: 0
                }
                element.itemSource = { playerControlsManager.currentVideoDetails.value }
            }

            is DefaultChannelTitleText -> {
                element.textSource = {
                    playerControlsManager.currentChannelDetails.value?.title ?: ""
                }
            }

            is DefaultPreviousButton -> {
                element.showSource = playerControlsManager.showPreviousButton
                if (element.action == null) {
                    // Previous and next share visibility objects with the manager and delegate
                    // navigation to it.
                    element.action = {
                        playerControlsManager.playPreviousEpisode()
                    }
                }
            }

            is DefaultNextButton -> {
                element.showSource = playerControlsManager.showNextButton
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.playNextEpisode()
                    }
                }
            }

            is DefaultSoundButton -> {
                element.showSource = { true }
                // The icon reads playerManager's sound state in both modes, while the toggle below
                // goes to whichever manager castMode selects at click time.
                element.isPlayingSoundSource = { playerManager.isPlayingSoundState.value }
                if (element.action == null) {
                    element.action = {
                        if (castMode.value) playerCastManager.onSoundToggle() else playerManager.onSoundToggle()
                    }
                }
            }

            is DefaultSkipIntroButton -> {
                element.showSource = {
                    playerControlsManager.showSkipIntroButton.value
                }
                // Skip buttons report a constant progress of 0.
                element.progressSource = { 0f }
                if (element.action == null) {
                    // Hides the button before seeking to the end of the manager's skip-intro
                    // interval.
                    element.action = {
                        playerControlsManager.showSkipIntroButton.value = false
                        playerManager.seekTo(playerControlsManager.skipIntroInterval.end)
                    }
                }
            }

            is DefaultSkipRecapButton -> {
                element.showSource = {
                    playerControlsManager.showSkipRecapButton.value
                }
                element.progressSource = { 0f }
                if (element.action == null) {
                    // Same pattern as skip intro, using the recap interval's end.
                    element.action = {
                        playerControlsManager.showSkipRecapButton.value = false
                        playerManager.seekTo(playerControlsManager.skipRecapInterval.end)
                    }
                }
            }

            is DefaultWatchCreditsButton -> {
                // Watch credits, the next-episode button and the next-episode card all show on
                // showNextEpisodeButton, so hiding it from any one hides all three.
                element.showSource = {
                    playerControlsManager.showNextEpisodeButton.value
                }
                if (element.action == null) {
                    // Hides the prompt and sets cancelNextEpisodeButton without starting the next
                    // episode.
                    element.action = {
                        playerControlsManager.showNextEpisodeButton.value = false
                        playerControlsManager.cancelNextEpisodeButton.value = true
                    }
                }
            }

            is DefaultNextEpisodeButton -> {
                element.showSource = {
                    playerControlsManager.showNextEpisodeButton.value
                }
                // Progress comes straight from the manager's nextEpisodeProgress float.
                element.progressSource = {
                    playerControlsManager.nextEpisodeProgress.floatValue
                }
                if (element.action == null) {
                    // Sets the same two flags as watch credits, then calls playNextEpisode.
                    element.action = {
                        playerControlsManager.showNextEpisodeButton.value = false
                        playerControlsManager.cancelNextEpisodeButton.value = true
                        playerControlsManager.playNextEpisode()
                    }
                }
            }

            is DefaultNextEpisodeCard -> {
                element.showSource = {
                    playerControlsManager.showNextEpisodeButton.value
                }
                element.itemSource = { playerControlsManager.nextEpisodeDetails.value }
                // Countdown seconds are read from the manager's long state on each call.
                element.secondsSource = {
                    playerControlsManager.secondsUntilNextEpisode.longValue
                }
                element.seasonTitleSource = { playerControlsManager.nextEpisodeSeason.value }
                if (element.action == null) {
                    element.action = {
                        playerControlsManager.showNextEpisodeButton.value = false
                        playerControlsManager.cancelNextEpisodeButton.value = true
                        playerControlsManager.playNextEpisode()
                    }
                }
                if (element.cancelAction == null) {
                    // Cancelling the card behaves like watch credits: prompt hidden, cancel flag
                    // set, no playback change.
                    element.cancelAction = {
                        playerControlsManager.showNextEpisodeButton.value = false
                        playerControlsManager.cancelNextEpisodeButton.value = true
                    }
                }
            }

            is DefaultQuizButton -> {
                element.showSource = {
                    playerControlsManager.showQuizButton.value
                }
                // Ratio of the difference to the configured duration: configured 10 with a manager
                // value of 4 gives (10 - 4) / 10. render resets the manager value to the
                // configured one, so progress starts at 0. The division is done in the operands'
                // own type before toFloat converts the result.
                element.progressSource = {
                    val initialDuration = playerConfiguration.quizButtonDuration
                    val consumedDuration = playerControlsManager.quizButtonDuration.value
                    ((initialDuration - consumedDuration) / initialDuration).toFloat()
                }
                if (element.action == null) {
                    // The quiz button hides itself and opens the quiz menu.
                    element.action = {
                        playerControlsManager.showQuizButton.value = false
                        playerControlsManager.showQuizMenu.value = true
                    }
                }
            }

            is DefaultReplayButton -> {
                element.showSource = {
                    playerControlsManager.showReplayButton.value
                }
                if (element.action == null) {
                    // Notifies the callback first, hides the button, then seeks to 0.
                    element.action = {
                        playerCallbacks?.onReplayClicked()
                        playerControlsManager.showReplayButton.value = false
                        playerManager.seekTo(0)
                    }
                }
            }

            is DefaultEpisodeInfo -> {
                // Info views only read the current video, program and channel; they get no
                // actions.
                element.videoSource = { playerControlsManager.currentVideoDetails.value }
                element.programSource = { playerControlsManager.currentProgramDetails.value }
            }

            is DefaultChannelInfo -> {
                element.channelSource = { playerControlsManager.currentChannelDetails.value }
            }

            is DefaultGeoBlockedMenu -> {
                element.showSource = playerControlsManager.showGeoBlockedMenu
                element.videoSource = { playerControlsManager.currentVideoDetails.value }
                element.programSource = { playerControlsManager.currentProgramDetails.value }
                element.channelSource = { playerControlsManager.currentChannelDetails.value }
                if (element.backAction == null) {
                    // Notifies the callback and closes the player; unlike the back button, it does
                    // not touch the mini-player flag.
                    element.backAction = {
                        playerCallbacks?.onBackClicked()
                        close()
                    }
                }
            }

            is DefaultRequireAuthorizationMenu -> {
                element.showSource = playerControlsManager.showRequireAuthorizationMenu
                element.videoSource = { playerControlsManager.currentVideoDetails.value }
                element.programSource = { playerControlsManager.currentProgramDetails.value }
                element.channelSource = { playerControlsManager.currentChannelDetails.value }
                element.genresSource = { playerControlsManager.genreList.value }
                if (element.backAction == null) {
                    element.backAction = {
                        playerCallbacks?.onBackClicked()
                        close()
                    }
                }
                if (element.signInAction == null) {
                    // Sign-in and subscribe both pass control to the callbacks and close the
                    // player straight after.
                    element.signInAction = {
                        playerCallbacks?.onSignInClicked()
                        close()
                    }
                }
                if (element.trailerAction == null) {
                    // Hides this menu and clears the current video before asking the handler for a
                    // trailer. The id passed is lastTrailerId, else lastPromoId, else null when no
                    // program is loaded.
                    element.trailerAction = {
                        playerControlsManager.showRequireAuthorizationMenu.value = false
                        playerControlsManager.currentVideoDetails.value = null
                        playerControlsManager.actionsHandler?.onTrailerSelected(
                            playerControlsManager.currentProgramDetails.value?.let { program ->
                                program.lastTrailerId ?: program.lastPromoId
                            }
                        )
                    }
                }
            }

            is DefaultRequireSubscriptionMenu -> {
                element.showSource = playerControlsManager.showRequireSubscriptionMenu
                element.videoSource = { playerControlsManager.currentVideoDetails.value }
                element.programSource = { playerControlsManager.currentProgramDetails.value }
                element.channelSource = { playerControlsManager.currentChannelDetails.value }
                element.genresSource = { playerControlsManager.genreList.value }
                if (element.backAction == null) {
                    element.backAction = {
                        playerCallbacks?.onBackClicked()
                        close()
                    }
                }
                if (element.subscribeAction == null) {
                    element.subscribeAction = {
                        playerCallbacks?.onSubscribeClicked()
                        close()
                    }
                }
                if (element.trailerAction == null) {
                    // Same flow as the authorization menu's trailer action, hiding the
                    // subscription menu instead.
                    element.trailerAction = {
                        playerControlsManager.showRequireSubscriptionMenu.value = false
                        playerControlsManager.currentVideoDetails.value = null
                        playerControlsManager.actionsHandler?.onTrailerSelected(
                            playerControlsManager.currentProgramDetails.value?.let { program ->
                                program.lastTrailerId ?: program.lastPromoId
                            }
                        )
                    }
                }
            }

            is DefaultMiniPlayer -> {
                // Evaluated once at setup and written into showSource, so it is a snapshot of
                // showMiniPlayer and shouldCloseMiniPlayer rather than a live binding.
                element.showSource.value = playerControlsManager.showMiniPlayer.value &&
                    playerControlsManager.shouldCloseMiniPlayer.value.not()
                element.videoSource = { playerControlsManager.currentVideoDetails.value }
                element.programSource = { playerControlsManager.currentProgramDetails.value }
                element.channelSource = { playerControlsManager.currentChannelDetails.value }
                // Children that exist are wired through this same method; called without castMode,
                // they get the default false state and so use playerManager wherever the choice
                // applies. listOfNotNull drops absent children.
                listOfNotNull(
                    element.timerBar,
                    element.episodeTitleText,
                    element.channelTitleText,
                    element.nextButton,
                    element.replayButton,
                    element.playButton,
                    element.closeButton
                ).forEach { childElement ->
                    setupElementBehaviour(childElement)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Stamps the element with its state's order and auto-focus flag. Then, if the state is enabled
     * and targets group, it appends the element to the layer in that group whose alignment equals
     * the state's layerAlignment, creating that layer when none exists. Nothing is placed when the
     * chosen mode's map has no entry for group.
     */
    private fun addElementToLayer(
        group: LayerGroup,
        element: PlayerElement,
        elementState: ElementState,
        castMode: Boolean = false
    ) {
        // Written before the group and enabled checks, so order changes even on calls that place
        // nothing.
        element.order = elementState.order
        if (element is FocusablePlayerElement) {
            // autoFocus is only ever set to true here, never reset.
            if (element == autoFocusableElement) {
                element.autoFocus = true
            }
        }
        // castMode picks which caller-supplied map is mutated.
        val currentLayerGroups = if (castMode) castLayerGroups[group] else layerGroups[group]
        // The lambda parameter shadows the layerGroups property, so inside this block the name
        // means the chosen group map, which may be the cast one.
        currentLayerGroups?.let { layerGroups ->
            if (elementState.layerGroup == group && elementState.isEnabled) {
                // Layers are matched by alignment alone, so elements with the same layerAlignment
                // in one group share a layer.
                var layer: PlayerLayer?
                var layerRef = layerGroups.filter { it.value.alignment == elementState.layerAlignment }
                // Example: a group with layers at keys 0 and 1, neither at the wanted alignment,
                // gets a new layer at key 2. It is built with the first LayerModifier matching
                // this group and alignment, or a bare Modifier when none matches.
                if (layerRef.isEmpty()) {
                    layerRef = layerGroups
                    // The new key is the map's size, which is the next free index as long as keys
                    // run from 0 without gaps.
                    val key = layerGroups.size
                    layerGroups[key] = PlayerLayer(
                        modifier = layerModifiers.firstOrNull {
                            it.layerGroup == elementState.layerGroup && it.layerAlignment == elementState.layerAlignment
                        }?.modifier ?: Modifier,
                        position = elementState.layerAlignment
                    )
                    // layerRef now points at the same map, whose size has grown by one, so size -
                    // 1 is the key just inserted.
                    layer = layerGroups[layerRef.size - 1]
                } else {
                    // When several layers share the alignment, the first in map iteration order
                    // receives the element.
                    layer = layerGroups[layerRef.keys.first()]
                }
                // If the layer's elements list is null, the element is not recorded anywhere.
                if (layer != null) {
                    layer.elements?.add(element)
                }
            }
        }
    }

    /**
     * Start-up work runs in effects. Nothing but the side menus is drawn until the start-up effect
     * finishes its delay and sets playerReady. After that come the video surface for the current
     * mode, the controls and, outside picture-in-picture, the overlays and menus.
     */
    @Composable
    fun render() {
        // Gates the whole player box content; stays false until the first effect's delay ends.
        val playerReady = remember { mutableStateOf(false) }
        // Assigned on every composition, before any effect or callback below can read it.
        context = LocalContext.current
        val controlsReady = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        // Tracks focus of the player box through the interaction source given to focusable; D-pad
        // presses only reveal the controls while it is true.
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Looked up during composition and captured by the keep-screen-on effect; when no activity
        // is found it is null and the flag calls are skipped.
        val window = context.findActivity()?.window
        // Remembered across recompositions. The first effect writes the orientation in force before
        // the player's own, and the back handler below reads it back.
        var previousOrientation by remember { mutableStateOf<Int?>(null) }
        // The cast manager's mode state, passed to the surfaces, controls and overlays and watched
        // by the second effect.
        val castMode = playerCastManager.castMode

        // Runs once per entry into composition. Order: audio placeholder, system bars,
        // orientation, cast init, localisation, quiz timer reset, then the delay that reveals the
        // player.
        LaunchedEffect(Unit) {
            // Set only when the current channel's type is "audio"; otherwise takeIf yields null
            // and clears any earlier placeholder.
            playerControlsManager.playerAudioPlaceholder.value =
                playerConfiguration.playerPlaceholder.takeIf {
                    playerControlsManager.currentChannelDetails.value?.type == "audio"
                }
            // isFullScreen takes priority; isFullScreenWithNavBar is only considered when it is
            // false, and then only the status bar is hidden.
            if (playerConfiguration.isFullScreen) {
                context.findActivity()?.window?.let { hideSystemBars(it) }
            } else if (playerConfiguration.isFullScreenWithNavBar) {
                context.findActivity()?.window?.let { hideStatusBars(it) }
            }
            // Only LANDSCAPE and PORTRAIT force an orientation, and both first save the activity's
            // current requestedOrientation. Any other value leaves the orientation and
            // previousOrientation untouched.
            when (playerConfiguration.screenOrientation) {
                ScreenOrientation.LANDSCAPE -> {
                    previousOrientation = context.findActivity()?.requestedOrientation
                    // The sensor variant lets the device turn between both landscape directions
                    // while staying landscape.
                    context.findActivity()?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }

                ScreenOrientation.PORTRAIT -> {
                    previousOrientation = context.findActivity()?.requestedOrientation
                    context.findActivity()?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }

                else -> {
                }
            }
            // Cast support is initialised only when the local cast button is enabled in
            // configuration.
            if (controlsConfiguration.castButtonState.isEnabled) {
                playerCastManager.init(context)
            }
            playerLocalizationManager.setupElementLocalization()
            // Resets the manager's quiz countdown to the full configured duration, which puts the
            // quiz button's progress at 0.
            playerControlsManager.quizButtonDuration.value =
                playerConfiguration.quizButtonDuration
            // Suspends for uiVisibilityDelay; if the composition leaves first, the coroutine is
            // cancelled and playerReady is never set.
            delay(playerConfiguration.uiVisibilityDelay)
            playerReady.value =
                true
        }
        // snapshotFlow emits the current cast mode first and then each distinct change, so
        // controls are revealed at start and on every switch between local and cast playback.
        LaunchedEffect(Unit) {
            snapshotFlow { castMode.value }.collect {
                playerControlsManager.showControls.value = true
            }
        }
        // Keyed on the flag's value, the effect restarts whenever it changes and closes the player
        // once it is true.
        LaunchedEffect(playerControlsManager.shouldClosePlayer.value) {
            if (playerControlsManager.shouldClosePlayer.value) {
                close()
            }
        }

        // The keep-screen-on flag lasts only as long as this composition; it is cleared on dispose
        // even when it was not added here.
        DisposableEffect(Unit) {
            if (playerConfiguration.keepScreenOn) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            onDispose {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        // Back is intercepted here only when an orientation was forced; with NONE, back presses go
        // to whatever other handler is registered.
        if (playerConfiguration.screenOrientation != ScreenOrientation.NONE) {
            BackHandler {
                // Restore the orientation the activity had before the player forced one
                previousOrientation?.let { orientation ->
                    context.findActivity()?.requestedOrientation = orientation
                }
                // The callback runs before close, so it is called before either finishing the
                // activity or releasing the managers.
                playerCallbacks?.onBackClicked()
                close()
            }
        }
        // Right-to-left layout is used only when the selected app language code is "ar"; any other
        // code gets left-to-right.
        CompositionLocalProvider(
            LocalLayoutDirection provides if (AppLanguage.SELECTED_LANGUAGE_CODE == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr
        ) {
            // The player box takes all width left over through weight(1f), and the side menus
            // follow it in the same row.
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Any touch on the player area reveals the controls.
                val containerModifier = modifier.weight(1f).handleOnTouchEvent {
                    playerControlsManager.showControls.value = true
                }
                // Focus and D-pad handling are attached only when configured and no error is
                // current; the condition is re-evaluated on recomposition, so an error appearing
                // removes them.
                val focusableModifier = if (playerConfiguration.handlePlayerFocusChanges && playerControlsManager.currentError.value == null) {
                    Modifier
                        .handleDPadKeyEvents(
                            onDPadKeyEvent = {
                                if (isFocused) {
                                    // Reveals the controls only while the player box itself holds
                                    // focus.
                                    playerControlsManager.showControls.value = true
                                }
                            },
                            onBackEvent = {
                                playerControlsManager.showControls.value = true
                            }
                        )
                        .focusOnInitialVisibility(controlsReady, true)
                        .focusable(
                            interactionSource = interactionSource
                        )
                } else {
                    Modifier
                }
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = containerModifier.then(focusableModifier)
                ) {
                    // Everything inside the box waits for the start-up delay to finish.
                    if (playerReady.value) {
                        // With showPlayer false no video surface is drawn, but controls and
                        // overlays still are.
                        if (playerConfiguration.showPlayer) {
                            // Cast mode swaps the surface, and each surface receives its own
                            // manager's pause toggle.
                            if (castMode.value) {
                                CastVideoPlayer(this@PlayerRenderer, playerCastManager::onPauseToggle)
                            } else {
                                VideoPlayer(
                                    this@PlayerRenderer,
                                    playerControlsManager.playerAudioPlaceholder,
                                    playerManager::onPauseToggle
                                )
                            }
                        }
                        // Controls render whenever the player is ready, with the cast mode state
                        // passed along.
                        PlayerControls(
                            renderer = this@PlayerRenderer,
                            modifier = controlsModifier,
                            castMode = castMode
                        )
                        // In picture-in-picture only the video and controls are composed; overlays
                        // and menus are left out.
                        if (playerPIPManager.isInPictureInPictureMode.value.not()) {
                            PlayerAlwaysOnTopViews(
                                playerRenderer = this@PlayerRenderer,
                                castMode = castMode
                            )
                            PlayerPinnedToTopViews(
                                playerRenderer = this@PlayerRenderer,
                                castMode = castMode
                            )
                            PlayerMenus(playerRenderer = this@PlayerRenderer, castMode = castMode)
                        }
                    }
                }
                // Side menus sit outside the ready gate, so they are composed from the first
                // frame.
                PlayerSideMenus(this@PlayerRenderer)
            }
        }
    }

    /**
     * When the context belongs to a PlayerActivity that is not destroyed and closeActivity is
     * true, it only finishes that activity. Otherwise, including a host that is not a
     * PlayerActivity or closeActivity false, it stops and releases both managers and calls
     * onPlayerClosed. That path runs only while PlayerBuilder.STATIC_BUILDER holds a value, and a
     * full-screen player also clears that reference.
     */
    fun close(closeActivity: Boolean = true) {
        // Before render has run nothing happens, since context is still unset.
        if (this::context.isInitialized) {
            context.findActivity()?.let { activity ->
                if (activity is PlayerActivity && activity.isDestroyed.not() && closeActivity) {
                    activity.finish()
                } else {
                    // Yields null so the elvis below runs the release path; finish() returns Unit,
                    // which is non-null and so skips it.
                    null
                }
            } ?: run {
                // Release is skipped entirely when no static builder is held.
                PlayerBuilder.STATIC_BUILDER.value?.let {
                    playerManager.stop()
                    playerManager.release()
                    playerCastManager.stop()
                    playerCastManager.release()
                    playerCallbacks?.onPlayerClosed()
                    // Only full-screen players drop the shared builder reference; others keep it
                    // set.
                    if (playerConfiguration.isFullScreen) {
                        PlayerBuilder.STATIC_BUILDER.value = null
                    }
                }
            }
        }
    }
}
