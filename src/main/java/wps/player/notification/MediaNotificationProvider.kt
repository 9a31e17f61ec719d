package wps.player.notification

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import wps.player.R

/**
 * The notification of the audio player's media session: media3's, on the player's own channel
 * and with its icon.
 */
@OptIn(UnstableApi::class)
class MediaNotificationProvider(context: Context) : MediaNotification.Provider by (
    DefaultMediaNotificationProvider.Builder(context)
        .setChannelName(R.string.media_notification_channel)
        .build()
        .apply { setSmallIcon(R.drawable.ic_wps_notification_play) }
)
