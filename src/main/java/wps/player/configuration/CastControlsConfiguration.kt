/*
 * Holds one ElementState per cast-control element: whether it shows and, when shown, its
 * alignment, its order and its layer group. The defaults put rewind, play and forward at the
 * centre, and the cast and back buttons at the top end. Progress, time bar and duration go along
 * the bottom in SPECIAL_CONTROLS. The class is open so the live variant can replace constructor
 * defaults, and the body properties let a setting be reached by a second name.
 */
package wps.player.configuration

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.State

/**
 * Configuration of the controls shown while casting: the state, alignment, order and layer group
 * of each element. The cast* names are the same settings under the names the hosts set them by.
 */
open class CastControlsConfiguration(
    var rewindButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 1, LayerGroup.CONTROLS),
    var playButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 2, LayerGroup.CONTROLS),
    var forwardButtonState: ElementState = ElementState(State.ENABLED, Alignment.Center, 3, LayerGroup.CONTROLS),
    var castInfoState: ElementState = ElementState(State.ENABLED, Alignment.TopCenter, 1, LayerGroup.CONTROLS),
    var castButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 1, LayerGroup.CONTROLS),
    var backButtonState: ElementState = ElementState(State.ENABLED, Alignment.TopEnd, 2, LayerGroup.CONTROLS),
    var progressTextState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 1, LayerGroup.SPECIAL_CONTROLS),
    var timeBarState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 2, LayerGroup.SPECIAL_CONTROLS),
    var durationTextState: ElementState = ElementState(State.ENABLED, Alignment.BottomCenter, 3, LayerGroup.SPECIAL_CONTROLS),
    var liveTextState: ElementState = ElementState(State.DISABLED),
    var programTitleTextState: ElementState = ElementState(State.ENABLED, Alignment.TopStart, 1, LayerGroup.CONTROLS),
    var seasonTitleTextState: ElementState = ElementState(State.DISABLED),
    var seasonNumberTextState: ElementState = ElementState(State.DISABLED),
    var episodeTitleTextState: ElementState = ElementState(State.ENABLED, Alignment.TopStart, 2, LayerGroup.CONTROLS),
    var episodeNumberTextState: ElementState = ElementState(State.DISABLED),
    var previousButtonState: ElementState = ElementState(State.DISABLED),
    var nextButtonState: ElementState = ElementState(State.DISABLED),
    var soundButtonState: ElementState = ElementState(State.ENABLED, AbsoluteAlignment.BottomLeft, 1, LayerGroup.CONTROLS)
) {
    // Delegates to rewindButtonState through the property reference: reading either name gives the
    // same value, and setting castRewindButtonState = X makes rewindButtonState == X as well. The
    // next six lines pair up the same way.
    var castRewindButtonState: ElementState by this::rewindButtonState
    var castPlayButtonState: ElementState by this::playButtonState
    var castForwardButtonState: ElementState by this::forwardButtonState
    var castBackButtonState: ElementState by this::backButtonState
    var castSoundButtonState: ElementState by this::soundButtonState
    var castPreviousButtonState: ElementState by this::previousButtonState
    var castNextButtonState: ElementState by this::nextButtonState
    // These three have no constructor twin. They start disabled and change only by assignment, as
    // LiveCastControlsConfiguration does for the channels button.
    var castSettingsButtonState: ElementState = ElementState(State.DISABLED)
    var castSubtitleButtonState: ElementState = ElementState(State.DISABLED)
    var castChannelsButtonState: ElementState = ElementState(State.DISABLED)
}
