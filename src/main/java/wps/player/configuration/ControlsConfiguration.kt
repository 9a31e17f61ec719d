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
open class ControlsConfiguration (
    open var rewindButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 1, LayerGroup.CONTROLS),
    open var playButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 2, LayerGroup.CONTROLS),
    open var forwardButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 3, LayerGroup.CONTROLS),
    open var ratingButtonState: ElementState = ElementState(State.DISABLED),
    open var pipButtonState: ElementState = ElementState(State.DISABLED),
    open var shareButtonState: ElementState = ElementState(State.DISABLED),
    open var castButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 3, LayerGroup.CONTROLS),
    open var backButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 4, LayerGroup.CONTROLS),
    open var audioTrackButtonState: ElementState = ElementState(State.DISABLED),
    open var subtitleButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 2, LayerGroup.CONTROLS),
    open var episodesButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 3, LayerGroup.CONTROLS),
    open var gridButtonState: ElementState = ElementState(State.DISABLED),
    open var qualityButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 4, LayerGroup.CONTROLS),
    open var liveTextState: ElementState = ElementState(State.DISABLED),
    open var programTitleTextState: ElementState = ElementState(State.ENABLED, Alignment.TopStart, 1, LayerGroup.CONTROLS),
    open var episodeTitleTextState: ElementState = ElementState(State.ENABLED, Alignment.TopStart, 2, LayerGroup.CONTROLS),
    open var seasonTitleTextState: ElementState = ElementState(State.DISABLED),
    open var seasonNumberTextState: ElementState = ElementState(State.DISABLED),
    open var episodeNumberTextState: ElementState = ElementState(State.DISABLED),
    open var typeSwitchState: ElementState = ElementState(State.DISABLED),
    open var previousButtonState: ElementState = ElementState(State.DISABLED),
    open var nextButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomLeft, 1, LayerGroup.CONTROLS),
    open var soundButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomLeft, 2, LayerGroup.CONTROLS),
    open var progressTextState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 1, LayerGroup.SPECIAL_CONTROLS),
    open var timeBarState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 2, LayerGroup.SPECIAL_CONTROLS),
    open var durationTextState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 3, LayerGroup.SPECIAL_CONTROLS),
    open var soundBarState: ElementState = ElementState(State.DISABLED),
    open var skipIntroButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 1, LayerGroup.ALWAYS_ON_TOP),
    open var skipRecapButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 1, LayerGroup.ALWAYS_ON_TOP),
    open var watchCreditsButtonState: ElementState = ElementState(State.DISABLED),
    open var nextEpisodeButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 2, LayerGroup.ALWAYS_ON_TOP),
    open var quizButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomRight, 3, LayerGroup.ALWAYS_ON_TOP),
    open var nextEpisodeCardState: ElementState = ElementState(State.DISABLED),
    open var replayButtonState: ElementState = ElementState(State.DISABLED),
    open var ratingMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var qualityMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var subtitleMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var audioTrackMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var episodeSelectionMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var channelSelectionMenuState: ElementState = ElementState(State.DISABLED),
    open var gridMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var intervalMenuState: ElementState = ElementState(State.ENABLED, order = 1, layerGroup = LayerGroup.MENU),
    open var geoBlockedMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var requireAuthorizationMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var requireSubscriptionMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.MENU),
    open var quizMenuState: ElementState = ElementState(State.ENABLED, layerGroup = LayerGroup.SIDE_MENU),
    open var leftSideButtonsState: ElementState = ElementState(State.DISABLED),
    open var rightSideButtonsState: ElementState = ElementState(State.DISABLED)
)
