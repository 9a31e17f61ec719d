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
 * CONTROLS. Most menus set only a layer group; the interval menu alone also sets priority = 1, and
 * the quiz menu alone uses SIDE_MENU.
 */
class LiveControlsConfiguration(
    override val rewindButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val playButtonState: ElementState = ElementState(
        State.ENABLED,
        Alignment.Center,
        2,
        LayerGroup.CONTROLS
    ),
    override val forwardButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val ratingButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val pipButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val shareButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val castButtonState: ElementState = ElementState(
        State.ENABLED,
        Alignment.TopEnd,
        2,
        LayerGroup.CONTROLS
    ),
    override val backButtonState: ElementState = ElementState(
        State.ENABLED,
        Alignment.TopEnd,
        3,
        LayerGroup.CONTROLS
    ),
    override val audioTrackButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val subtitleButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomRight,
        2,
        LayerGroup.CONTROLS
    ),
    override val episodesButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val gridButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomRight,
        3,
        LayerGroup.CONTROLS
    ),
    override val qualityButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomRight,
        4,
        LayerGroup.CONTROLS
    ),
    override val liveTextState: ElementState = ElementState(
        State.ENABLED,
        Alignment.TopStart,
        1,
        LayerGroup.CONTROLS
    ),
    override val programTitleTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val episodeTitleTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val seasonTitleTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val seasonNumberTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val episodeNumberTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val typeSwitchState: ElementState = ElementState(
        State.DISABLED
    ),
    override val previousButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val nextButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomLeft,
        1,
        LayerGroup.CONTROLS
    ),
    override val soundButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomLeft,
        2,
        LayerGroup.CONTROLS
    ),
    override val progressTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val timeBarState: ElementState = ElementState(
        State.DISABLED
    ),
    override val durationTextState: ElementState = ElementState(
        State.DISABLED
    ),
    override val soundBarState: ElementState = ElementState(
        State.DISABLED
    ),
    override val skipIntroButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val skipRecapButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val watchCreditsButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val nextEpisodeButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val quizButtonState: ElementState = ElementState(
        State.ENABLED,
        AbsoluteAlignment.BottomLeft,
        1,
        LayerGroup.ALWAYS_ON_TOP
    ),
    override val nextEpisodeCardState: ElementState = ElementState(
        State.DISABLED
    ),
    override val replayButtonState: ElementState = ElementState(
        State.DISABLED
    ),
    override val ratingMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val qualityMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val subtitleMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val audioTrackMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val episodeSelectionMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val channelSelectionMenuState: ElementState = ElementState(
        State.DISABLED
    ),
    override val gridMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val intervalMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU,
        priority = 1
    ),
    override val geoBlockedMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val requireAuthorizationMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val requireSubscriptionMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.MENU
    ),
    override val quizMenuState: ElementState = ElementState(
        State.ENABLED,
        layer = LayerGroup.SIDE_MENU
    )
) : ControlsConfiguration()
