package wps.player.elements.other

import wps.player.models.Channel
import wps.player.models.Video

/**
 * Passes the channel id, or else the video id, or else an empty string to the player's action.
 */
internal class ContentClickAction(
    private val player: DefaultMiniPlayer,
    private val channel: Channel?,
    private val video: Video?,
) : () -> Unit {
    public override operator fun invoke() {
        // Channel id wins over video id; with neither, the action receives an empty string.
        player.action?.invoke(channel?.id ?: video?.id ?: "")
    }
}
