package wps.player.managers

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import wps.player.R
import wps.player.configuration.PlayerConfiguration

/**
 * The playback notification of a player that runs in the app's own process (the audio player's
 * notification comes from its media session in PlaybackService). It is shown only when the
 * configuration asks for it.
 */
@OptIn(UnstableApi::class)
class PlayerNotificationManager(
    private val context: Context,
    private val playerConfiguration: PlayerConfiguration
) {
    private var notificationManager: androidx.media3.ui.PlayerNotificationManager? = null

    fun init(player: Player) {
        if (!playerConfiguration.showNotification) return
        val manager = notificationManager ?: androidx.media3.ui.PlayerNotificationManager
            .Builder(context, NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.media_notification_channel)
            .setSmallIconResourceId(R.drawable.ic_wps_notification_play)
            .setPlayActionIconResourceId(R.drawable.ic_wps_notification_play)
            .setPauseActionIconResourceId(R.drawable.ic_wps_notification_pause)
            .setRewindActionIconResourceId(R.drawable.ic_wps_notification_rewind)
            .setFastForwardActionIconResourceId(R.drawable.ic_wps_notification_forward)
            .build()
        notificationManager = manager
        manager.setPlayer(player)
    }

    fun hideNotification() {
        notificationManager?.setPlayer(null)
    }

    fun release() {
        hideNotification()
        notificationManager = null
    }

    private companion object {
        const val NOTIFICATION_ID = 4001
        const val CHANNEL_ID = "wps_player"
    }
}
