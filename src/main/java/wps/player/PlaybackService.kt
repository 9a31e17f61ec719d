/*
 * Builds an ExoPlayer in onCreate, wraps it in a MediaSession and returns that one session to
 * every connecting controller. The init block creates the collaborators first, and Koin's
 * notification provider stays null if injection fails. onDestroy then releases the player and the
 * session.
 */
package wps.player

import android.content.Intent
import android.os.Bundle
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import org.koin.core.component.inject
import wps.player.configuration.PlayerConfiguration
import wps.player.di.IsolatedKoinComponent
import wps.player.notification.MediaNotificationProvider
import wps.player.notification.MediaSessionCallback
import wps.player.utils.PlayerUtils

class PlaybackService : MediaSessionService(), IsolatedKoinComponent {

    private var mediaNotificationProvider: MediaNotificationProvider? = null
    private lateinit var mediaSessionCallback: MediaSessionCallback
    private var connectionHints: Bundle? = null

    private var mediaSession: MediaSession? = null

    /**
     * If the callback constructor throws, the provider also stays null, so onCreate falls back to
     * a new callback instead of reading the uninitialized field.
     */
    init {
        try {
            mediaSessionCallback = MediaSessionCallback()
            mediaNotificationProvider = inject<MediaNotificationProvider>().value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()

        PlayerUtils.buildExoPlayer(
            context = this,
            playerConfiguration = PlayerConfiguration(),
        ).let { exoPlayer ->
            MediaSession.Builder(this, exoPlayer).apply {
                // Fall back to a fresh callback when the provider could not be injected
                setCallback(mediaNotificationProvider?.let { mediaSessionCallback } ?: MediaSessionCallback())
            }.build().also {
                mediaSession = it
            }
        }
        mediaNotificationProvider?.let {
            setMediaNotificationProvider(it)
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        controllerInfo.connectionHints.also {
            // Each connection overwrites the hints, so only the latest controller's hints are
            // kept.
            connectionHints = it
        }
        return mediaSession
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the app's task stops the service whether or not it is playing.
        this.stopSelf()
    }

    override fun onDestroy() {
        // runCatching swallows release errors so that super.onDestroy still runs.
        runCatching {
            mediaSession?.run {
                player.release()
                release()
                mediaSession = null
            }
        }
        super.onDestroy()
    }
}
