/*
 * Sets up a player controls layout as the default values of a ControlsConfiguration subclass. Each
 * element has an ElementState that says whether it is enabled and, for most enabled ones, its
 * alignment, its order and its LayerGroup. Rewind, play and forward sit bottom center in CONTROLS,
 * ordered 1 to 3. Progress text, time bar and duration text also sit bottom center, ordered 1 to
 * 3, but in SPECIAL_CONTROLS. The skip, credits and next-episode buttons sit bottom right in
 * ALWAYS_ON_TOP. The enabled menus give only a layer group, which is MENU for all of them except
 * quiz, which uses SIDE_MENU.
 */
package wps.player.configuration

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.State

/**
 * Every element is a constructor parameter with a default and is declared var. A caller can change
 * one element with a named argument, such as disabling the sound button, or reassign it after
 * construction, and all the other defaults stay in place. Disabled elements pass only a state, so
 * their position, order and layer group come from ElementState's own defaults. Right and left
 * corners use AbsoluteAlignment, which does not mirror in right-to-left layouts. The top-start
 * titles and bottom-center rows use Alignment, which follows layout direction. The same order
 * number appears in several groups, for example order 1 in CONTROLS, SPECIAL_CONTROLS and
 * ALWAYS_ON_TOP.
 */
class TvControlsConfiguration(
    override var rewindButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.BottomCenter,
        order = 1,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var playButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.BottomCenter,
        order = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var forwardButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.BottomCenter,
        order = 3,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var ratingButtonState: ElementState = ElementState(state = State.DISABLED),

    override var pipButtonState: ElementState = ElementState(state = State.DISABLED),

    override var shareButtonState: ElementState = ElementState(state = State.DISABLED),

    override var castButtonState: ElementState = ElementState(state = State.DISABLED),

    override var backButtonState: ElementState = ElementState(state = State.DISABLED),

    override var audioTrackButtonState: ElementState = ElementState(state = State.DISABLED),

    override var subtitleButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomRight,
        order = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var episodesButtonState: ElementState = ElementState(state = State.DISABLED),

    override var gridButtonState: ElementState = ElementState(state = State.DISABLED),

    override var qualityButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomRight,
        order = 4,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var programTitleTextState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.TopStart,
        order = 1,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var episodeTitleTextState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.TopStart,
        order = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var liveTextState: ElementState = ElementState(state = State.DISABLED),

    override var seasonTitleTextState: ElementState = ElementState(state = State.DISABLED),

    override var seasonNumberTextState: ElementState = ElementState(state = State.DISABLED),

    override var episodeNumberTextState: ElementState = ElementState(state = State.DISABLED),

    override var typeSwitchState: ElementState = ElementState(state = State.DISABLED),

    override var previousButtonState: ElementState = ElementState(state = State.DISABLED),

    override var nextButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomLeft,
        order = 1,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var soundButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomLeft,
        order = 2,
        layerGroup = LayerGroup.CONTROLS
    ),

    override var progressTextState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.BottomCenter,
        order = 1,
        layerGroup = LayerGroup.SPECIAL_CONTROLS
    ),

    override var timeBarState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.BottomCenter,
        order = 2,
        layerGroup = LayerGroup.SPECIAL_CONTROLS
    ),

    override var durationTextState: ElementState = ElementState(
        state = State.ENABLED,
        position = Alignment.BottomCenter,
        order = 3,
        layerGroup = LayerGroup.SPECIAL_CONTROLS
    ),

    override var soundBarState: ElementState = ElementState(state = State.DISABLED),

    override var skipIntroButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomRight,
        order = 1,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override var skipRecapButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomRight,
        order = 1,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override var watchCreditsButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomRight,
        order = 2,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override var nextEpisodeButtonState: ElementState = ElementState(
        state = State.ENABLED,
        position = AbsoluteAlignment.BottomRight,
        order = 3,
        layerGroup = LayerGroup.ALWAYS_ON_TOP
    ),

    override var nextEpisodeCardState: ElementState = ElementState(state = State.DISABLED),

    override var replayButtonState: ElementState = ElementState(state = State.DISABLED),

    override var ratingMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var qualityMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var subtitleMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var audioTrackMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var episodeSelectionMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var channelSelectionMenuState: ElementState = ElementState(state = State.DISABLED),

    override var gridMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var intervalMenuState: ElementState = ElementState(
        state = State.ENABLED,
        order = 1,
        layerGroup = LayerGroup.MENU
    ),

    override var geoBlockedMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var requireAuthorizationMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var requireSubscriptionMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),

    override var quizMenuState: ElementState = ElementState(
        state = State.ENABLED,
        layerGroup = LayerGroup.SIDE_MENU
    )
) : ControlsConfiguration()
