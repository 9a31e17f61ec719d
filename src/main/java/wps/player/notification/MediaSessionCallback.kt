package wps.player.notification

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/**
 * Lets controllers play streams: a media item that reaches the session carries its stream only in
 * its request metadata, so the session puts it back as the item's URI.
 */
class MediaSessionCallback : MediaSession.Callback {
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(
        mediaItems.map { item ->
            item.requestMetadata.mediaUri?.let { uri -> item.buildUpon().setUri(uri).build() } ?: item
        }.toMutableList()
    )
}
