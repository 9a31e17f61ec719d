/*
 * The loop has no exit, so it ends only when the calling coroutine is cancelled, which the delay
 * call observes. Each pass picks the cast player or the local player and copies its position into
 * both managers' progress states. Outside picture-in-picture, it then feeds the position and
 * duration to the controls manager. After the wait, the pass counts the quiz button time down.
 */
package wps.player.ui

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

// Polls the active player every half second and updates progress and control state.
@Suppress("CyclomaticComplexMethod")
internal suspend fun runRenderLoop(
    castMode: MutableState<Boolean>,
    renderer: PlayerRenderer,
) {
    while (true) {
        // castMode is read again on every pass; a null player gives position and duration 0 for
        // the whole pass.
        val actualPlayer: Player? = (if (castMode.value) renderer.playerCastManager.castPlayer as Player? else renderer.playerManager.player)

        // Both progress states get the same value, so either provider reads the current position
        // even right after the mode changes.
        renderer.playerCastManager.progressState.longValue =
            actualPlayer?.currentPosition ?: 0
        renderer.playerManager.progressState.longValue =
            actualPlayer?.currentPosition ?: 0

        // In picture-in-picture the three overlay buttons are forced off and their progress
        // updates are skipped.
        if (renderer.playerPIPManager.isInPictureInPictureMode(renderer.context)) {
            renderer.playerControlsManager.showSkipIntroButton.value = false
            renderer.playerControlsManager.showSkipRecapButton.value = false
            renderer.playerControlsManager.showNextEpisodeButton.value = false
        } else {
            renderer.playerControlsManager.updateSkipIntroProgress(
                actualPlayer?.currentPosition ?: 0,
            )

            renderer.playerControlsManager.updateSkipRecapProgress(
                actualPlayer?.currentPosition ?: 0,
            )

            // nextEpisodeDuration is optional; when it is unset, null is passed on instead of a
            // millisecond count.
            renderer.playerControlsManager.updateNextEpisodeProgress(
                actualPlayer?.currentPosition ?: 0,
                actualPlayer?.duration ?: 0,
                renderer.playerConfiguration.nextEpisodeDuration?.inWholeMilliseconds,
            )

            renderer.playerControlsManager.updateReplayState(
                actualPlayer?.currentPosition ?: 0,
                actualPlayer?.duration ?: 0,
            )
        }

        delay(0.5.seconds)

        // Each pass removes 0.5 seconds. For example, 2 s becomes 1.5, 1.0, 0.5 and then 0 over
        // four passes, and the fifth pass hides the button; values that are not multiples of 0.5 s
        // drop below zero before the button is hidden.
        val quizDuration = renderer.playerControlsManager.quizButtonDuration.value
        if (quizDuration > Duration.ZERO) {
            renderer.playerControlsManager.quizButtonDuration.value =
                quizDuration - 0.5.seconds
        } else {
            // Once the time is used up, this is set on every pass, so showQuizButton set true
            // elsewhere lasts at most one pass unless quizButtonDuration is raised too.
            renderer.playerControlsManager.showQuizButton.value = false
        }
    }
}
