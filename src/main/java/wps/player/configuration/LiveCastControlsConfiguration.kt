/*
 * Passes a live layout to CastControlsConfiguration's constructor and exposes only three settings,
 * by their cast* names. Back and sound map onto the parent's backButtonState and soundButtonState,
 * and the channels setting is applied after construction.
 */
package wps.player.configuration

import androidx.compose.ui.Alignment
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.State

/**
 * Cast controls for live playback: no seeking and no timing elements, a live label instead.
 */
class LiveCastControlsConfiguration(
    castBackButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 2, LayerGroup.CONTROLS),
    castSoundButtonState: ElementState = ElementState(State.DISABLED),
    castChannelsButtonState: ElementState = ElementState(State.DISABLED)
) : CastControlsConfiguration(
    rewindButtonState = ElementState(State.DISABLED),
    forwardButtonState = ElementState(State.DISABLED),
    progressTextState = ElementState(State.DISABLED),
    timeBarState = ElementState(State.DISABLED),
    durationTextState = ElementState(State.DISABLED),
    liveTextState = ElementState(State.ENABLED, Alignment.TopStart, 1, LayerGroup.CONTROLS),
    programTitleTextState = ElementState(State.DISABLED),
    episodeTitleTextState = ElementState(State.DISABLED),
    backButtonState = castBackButtonState,
    soundButtonState = castSoundButtonState
) {
    /**
     * castChannelsButtonState is a body property of the parent, not a constructor parameter, so it
     * can only be set here. This block runs after the parent's initializers and overwrites its
     * DISABLED default.
     */
    init {
        this.castChannelsButtonState = castChannelsButtonState
    }
}
