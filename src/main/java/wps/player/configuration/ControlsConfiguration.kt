package wps.player.configuration

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.State

/**
 * Configuration of the player controls: the default state, alignment, order and layer group
 * of each element, each of which can be overridden.
 */
internal class ControlsConfiguration (
    val rewindButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 1, LayerGroup.CONTROLS),
    val playButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 2, LayerGroup.CONTROLS),
    val forwardButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 3, LayerGroup.CONTROLS),
    val ratingButtonState: ElementState = ElementState(State.DISABLED),
    val pipButtonState: ElementState = ElementState(State.DISABLED),
    val shareButtonState: ElementState = ElementState(State.DISABLED),
    val castButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 3, LayerGroup.CONTROLS),
    val backButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 4, LayerGroup.CONTROLS),
    val audioTrackButtonState: ElementState = ElementState(State.DISABLED),
    val subtitleButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 2, LayerGroup.CONTROLS),
    val episodesButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 3, LayerGroup.CONTROLS),
    val gridButtonState: ElementState = ElementState(State.DISABLED),
    val qualityButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 4, LayerGroup.CONTROLS),
    val liveTextState: ElementState = ElementState(State.DISABLED),
    val programTitleTextState: ElementState = ElementState(State.ENABLED, Alignment.TopStart, 1, LayerGroup.CONTROLS),
    val episodeTitleTextState: ElementState = ElementState(State.ENABLED, Alignment.TopStart, 2, LayerGroup.CONTROLS),
    val seasonTitleTextState: ElementState = ElementState(State.DISABLED),
    val seasonNumberTextState: ElementState = ElementState(State.DISABLED),
    val episodeNumberTextState: ElementState = ElementState(State.DISABLED),
    val typeSwitchState: ElementState = ElementState(State.DISABLED),
    val previousButtonState: ElementState = ElementState(State.DISABLED),
    val nextButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomLeft, 1, LayerGroup.CONTROLS),
    val soundButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomLeft, 2, LayerGroup.CONTROLS),
    val progressTextState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 1, LayerGroup.SPECIAL_CONTROLS),
    val timeBarState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 2, LayerGroup.SPECIAL_CONTROLS),
    val durationTextState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 3, LayerGroup.SPECIAL_CONTROLS),
    val soundBarState: ElementState = ElementState(State.DISABLED),
    val skipIntroButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 1, LayerGroup.ALWAYS_ON_TOP),
    val skipRecapButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 1, LayerGroup.ALWAYS_ON_TOP),
    val watchCreditsButtonState: ElementState = ElementState(State.DISABLED),
    val nextEpisodeButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 2, LayerGroup.ALWAYS_ON_TOP),
    val quizButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 3, LayerGroup.ALWAYS_ON_TOP),
    val nextEpisodeCardState: ElementState = ElementState(State.DISABLED),
    val replayButtonState: ElementState = ElementState(State.DISABLED),
    val ratingMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val qualityMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val subtitleMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val audioTrackMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val episodeSelectionMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val channelSelectionMenuState: ElementState = ElementState(State.DISABLED),
    val gridMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val intervalMenuState: ElementState = ElementState(State.ENABLED, order = 1, layerGroup = LayerGroup.MENU),
    val geoBlockedMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val requireAuthorizationMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val requireSubscriptionMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    val quizMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.SIDE_MENU)
)
