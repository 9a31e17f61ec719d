package wps.player.configuration

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.State

/**
 * Default element layout for live playback; every parameter can be overridden individually by
 * name. Seek and timing elements (rewind, forward, time bar, progress and duration text) and the
 * skip, next-episode and replay elements are disabled, so this layout has no seek controls. The
 * bottom-row buttons use AbsoluteAlignment, so they stay on the same physical side in
 * right-to-left layouts, while the top buttons use Alignment.TopEnd and TopStart, which mirror.
 * The integer argument differs between elements that share an alignment: cast 2 and back 3 at
 * TopEnd; subtitle 2, grid 3 and quality 4 at BottomRight; next 1 and sound 2 at BottomLeft. The
 * quiz button also uses BottomLeft and 1, but in the ALWAYS_ON_TOP layer group rather than
 * CONTROLS. Most menus set only a layer group; the interval menu alone also sets order = 1, and
 * the quiz menu alone uses SIDE_MENU.
 */
class LiveControlsConfiguration(
    override var rewindButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var playButtonState: ElementState = ElementState(
        State.ENABLED,
        Alignment.Center,
        2,
        LayerGroup.CONTROLS
    ),
    override var forwardButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var ratingButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var pipButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var shareButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var castButtonState: ElementState = ElementState(
        State.ENABLED,
        Alignment.TopEnd,
        2,
        LayerGroup.CONTROLS
    ),
    override var backButtonState: ElementState = ElementState(
        State.ENABLED,
        Alignment.TopEnd,
        3,
        LayerGroup.CONTROLS
    ),
    override var audioTrackButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var subtitleButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomRight,
        2,
        LayerGroup.CONTROLS
    ),
    override var episodesButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var gridButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomRight,
        3,
        LayerGroup.CONTROLS
    ),
    override var qualityButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomRight,
        4,
        LayerGroup.CONTROLS
    ),
    override var liveTextState: ElementState = ElementState(
        State.ENABLED,
        Alignment.TopStart,
        1,
        LayerGroup.CONTROLS
    ),
    override var programTitleTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var episodeTitleTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var seasonTitleTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var seasonNumberTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var episodeNumberTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var typeSwitchState: ElementState = ElementState(
        State.DISABLED
    ),
    override var previousButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var nextButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomLeft,
        1,
        LayerGroup.CONTROLS
    ),
    override var soundButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomLeft,
        2,
        LayerGroup.CONTROLS
    ),
    override var progressTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var timeBarState: ElementState = ElementState(
        State.DISABLED
    ),
    override var durationTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override var soundBarState: ElementState = ElementState(
        State.DISABLED
    ),
    override var skipIntroButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var skipRecapButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var watchCreditsButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var nextEpisodeButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var quizButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomLeft,
        1,
        LayerGroup.ALWAYS_ON_TOP
    ),
    override var nextEpisodeCardState: ElementState = ElementState(
        State.DISABLED
    ),
    override var replayButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override var ratingMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var qualityMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var subtitleMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var audioTrackMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var episodeSelectionMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    channelsMenuState: ElementState = ElementState(
        State.DISABLED
    ),
    override var gridMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var intervalMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU,
        order = 1
    ),
    override var geoBlockedMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var requireAuthorizationMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var requireSubscriptionMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.MENU
    ),
    override var quizMenuState: ElementState = ElementState(
        State.ENABLED,
        layerGroup = LayerGroup.SIDE_MENU
    ),
    override var leftSideButtonsState: ElementState = ElementState(State.DISABLED)
) : ControlsConfiguration() {
    override var channelSelectionMenuState: ElementState = channelsMenuState
}
