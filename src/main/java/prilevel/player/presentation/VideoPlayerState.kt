/*
 * States a video player screen can be in: loading, or failed.
 */
package prilevel.player.presentation

import prilevel.player.utils.PlayerError

sealed class VideoPlayerState {
    data object Loading : VideoPlayerState()
    data class Error(val error: PlayerError) : VideoPlayerState()
}
