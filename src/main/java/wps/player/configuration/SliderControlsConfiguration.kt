package wps.player.configuration

import wps.player.models.ElementState

/**
 * The default controls with the time bar and the play/pause button set by the host, as a
 * preview slider in a page uses them.
 */
class SliderControlsConfiguration(
    setProgressBar: ElementState,
    play_pause_button: ElementState
) : ControlsConfiguration(
    timeBarState = setProgressBar,
    playButtonState = play_pause_button
)
