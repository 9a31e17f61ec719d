package wps.player.configuration

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.State

class TvControlsConfiguration(
    override val rewindButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.BottomCenter,
        index = 1,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val playButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.BottomCenter,
        index = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val forwardButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.BottomCenter,
        index = 3,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val ratingButtonState: ElementState = ElementState(state = State.DISABLED),

    override val pipButtonState: ElementState = ElementState(state = State.DISABLED),

    override val shareButtonState: ElementState = ElementState(state = State.DISABLED),

    override val castButtonState: ElementState = ElementState(state = State.DISABLED),

    override val backButtonState: ElementState = ElementState(state = State.DISABLED),

    override val audioTrackButtonState: ElementState = ElementState(state = State.DISABLED),

    override val subtitleButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomRight,
        index = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val episodesButtonState: ElementState = ElementState(state = State.DISABLED),

    override val gridButtonState: ElementState = ElementState(state = State.DISABLED),

    override val qualityButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomRight,
        index = 4,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val programTitleTextState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.TopStart,
        index = 1,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val episodeTitleTextState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.TopStart,
        index = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val liveTextState: ElementState = ElementState(state = State.DISABLED),

    override val seasonTitleTextState: ElementState = ElementState(state = State.DISABLED),

    override val seasonNumberTextState: ElementState = ElementState(state = State.DISABLED),

    override val episodeNumberTextState: ElementState = ElementState(state = State.DISABLED),

    override val typeSwitchState: ElementState = ElementState(state = State.DISABLED),

    override val previousButtonState: ElementState = ElementState(state = State.DISABLED),

    override val nextButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomLeft,
        index = 1,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val soundButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomLeft,
        index = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override val progressTextState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.BottomCenter,
        index = 1,
        layerGroup = LayerGroup.SPECIAL_CONTROLS
    ),

    override val timeBarState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.BottomCenter,
        index = 2,
        layerGroup = LayerGroup.SPECIAL_CONTROLS
    ),

    override val durationTextState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = Alignment.BottomCenter,
        index = 3,
        layerGroup = LayerGroup.SPECIAL_CONTROLS
    ),

    override val soundBarState: ElementState = ElementState(state = State.DISABLED),

    override val skipIntroButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomRight,
        index = 1,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override val skipRecapButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomRight,
        index = 1,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override val watchCreditsButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomRight,
        index = 2,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override val nextEpisodeButtonState: ElementState = ElementState(
        state = State.ENABLED,
        alignment = AbsoluteAlignment.BottomRight,
        index = 3,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override val nextEpisodeCardState: ElementState = ElementState(state = State.DISABLED),

    override val replayButtonState: ElementState = ElementState(state = State.DISABLED),

    override val ratingMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val qualityMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val subtitleMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val audioTrackMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val episodeSelectionMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val channelSelectionMenuState: ElementState = ElementState(state = State.DISABLED),

    override val gridMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val intervalMenuState: ElementState = ElementState(
        state = State.ENABLED,
        index = 1,
        layerGroup = LayerGroup.MENU
    ),

    override val geoBlockedMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val requireAuthorizationMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val requireSubscriptionMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override val quizMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.SIDE_MENU
    )
) : ControlsConfiguration()
