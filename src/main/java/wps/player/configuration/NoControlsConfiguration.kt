/*
 * Extends ControlsConfiguration with every listed control and menu passed as disabled, except the
 * geo-blocked menu and the authorization and subscription menus. The last two both receive the
 * same authorizationRequiredState instance. Any ControlsConfiguration setting not named in the
 * superclass call keeps its own default. loadingState and errorState are only stored as properties
 * of this class.
 */
package wps.player.configuration

import wps.player.models.ElementState
import wps.player.models.State

/**
 * A getter, not a stored value: each use builds a fresh ElementState, so no two settings share one
 * instance.
 */
private val disabled get() = ElementState(State.DISABLED)

/**
 * A player without standard controls: only the menus that block playback (geo-blocked,
 * authorization or subscription required) are placed. The loading and error states are kept for
 * the host's own layers.
 */
class NoControlsConfiguration(
    val loadingState: ElementState = disabled,
    val errorState: ElementState = disabled,
    val geoBlockedState: ElementState = disabled,
    val authorizationRequiredState: ElementState = disabled
) : ControlsConfiguration(
    rewindButtonState = disabled,
    playButtonState = disabled,
    forwardButtonState = disabled,
    castButtonState = disabled,
    backButtonState = disabled,
    subtitleButtonState = disabled,
    episodesButtonState = disabled,
    qualityButtonState = disabled,
    programTitleTextState = disabled,
    episodeTitleTextState = disabled,
    nextButtonState = disabled,
    soundButtonState = disabled,
    progressTextState = disabled,
    timeBarState = disabled,
    durationTextState = disabled,
    skipIntroButtonState = disabled,
    skipRecapButtonState = disabled,
    nextEpisodeButtonState = disabled,
    quizButtonState = disabled,
    ratingMenuState = disabled,
    qualityMenuState = disabled,
    subtitleMenuState = disabled,
    audioTrackMenuState = disabled,
    episodeSelectionMenuState = disabled,
    gridMenuState = disabled,
    intervalMenuState = disabled,
    geoBlockedMenuState = geoBlockedState,
    requireAuthorizationMenuState = authorizationRequiredState,
    requireSubscriptionMenuState = authorizationRequiredState,
    quizMenuState = disabled
)
