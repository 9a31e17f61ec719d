/*
 * Hands playback between the local PlayerManager and a Cast receiver through a media3 CastPlayer,
 * and mirrors the cast player's state into Compose state holders for the UI. init must run first:
 * it gets the shared CastContext, attaches listeners and registers a session availability
 * listener. That listener moves the current stream to the receiver when a session starts and back
 * to the local player when it ends. Control methods act on castPlayer and report
 * CastPlayerNotInitialized through the player callbacks whenever it is null.
 */
package wps.player.managers

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import wps.player.exceptions.CastPlayerNotInitialized
import wps.player.utils.CastPlayerCallbacks

class PlayerCastManager(
    private val isLive: Boolean,
    private val playerManager: PlayerManager,
    private val playerControlsManager: PlayerControlsManager,
) : Player.Listener, CastStateListener {
    /**
     * Stays null until init gets the shared instance; session lookups use safe calls, so they
     * yield null before then.
     */
    private var castContext: CastContext? = null
    /**
     * Null until init succeeds; each control method below checks it before acting.
     */
    internal var castPlayer: CastPlayer? = null
    /**
     * True only between the session-available and session-unavailable callbacks; onVideoReady
     * reads it to decide whether to resend a new video to the receiver.
     */
    internal val castMode = mutableStateOf(false)
    /**
     * Overwritten by setupCastSessionAvailable with the session device's friendly name, or an
     * empty string when there is no session.
     */
    internal val castingDevice = mutableStateOf("Samsung TV")
    /**
     * These state fields start from the local player's values at construction, so the UI has
     * continuous values before the first cast event arrives through onEvents.
     */
    var isPlayingState = mutableStateOf(playerManager.isPlayingState.value)
    var isPlayingSoundState = mutableStateOf(playerManager.isPlayingSoundState.value)
    var soundState = mutableFloatStateOf(playerManager.soundState.floatValue)
    var playbackState = mutableIntStateOf(playerManager.player.playbackState)
    var progressState = mutableLongStateOf(playerManager.progressState.longValue)
    var bufferedState = mutableLongStateOf(playerManager.bufferedState.longValue)
    var durationState = mutableLongStateOf(playerManager.durationState.longValue)

    @OptIn(UnstableApi::class)
    fun init(context: Context) {
        // Any exception during setup is printed and reported as CastPlayerNotInitialized; fields
        // assigned before the throw keep their values.
        try {
            castContext = CastContext.getSharedInstance(
                context,
            )
            castPlayer = castContext?.let { CastPlayer(it) }
            castPlayer?.addListener(this)
            castPlayer?.addListener(playerManager)
            castContext?.addCastStateListener(this)
            // Runs once with the current state so cast button visibility is right before the first
            // change callback; a null context counts as no devices.
            onCastStateChanged(castContext?.castState ?: CastState.NO_DEVICES_AVAILABLE)

            castPlayer?.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                override fun onCastSessionAvailable() {
                    // Both listeners are added again because stop() removes them when a session
                    // ends.
                    castPlayer?.addListener(this@PlayerCastManager)
                    castPlayer?.addListener(playerManager)
                    setupCastSessionAvailable()
                    castMode.value = true
                }

                override fun onCastSessionUnavailable() {
                    setupCastSessionUnavailable()
                    castMode.value = false
                }
            })

            // When the controls report a new video ready during casting, the receiver queue is
            // rebuilt so the receiver plays that video too.
            playerControlsManager.castPlayerCallbacks = (

            object : CastPlayerCallbacks {

                override fun onVideoReady() {
                    if (castMode.value) {
                        setupCastSessionAvailable()
                    }
                }
            }
        )

        } catch (e: Exception) {
            e.printStackTrace()
            playerControlsManager.playerCallbacks?.onError(
                CastPlayerNotInitialized(),
            )
        }
    }

    @OptIn(UnstableApi::class)
    fun setupCastSessionAvailable() {
        // Local playback is paused first so the stream does not play on both devices.
        playerManager.pause()
        castingDevice.value =
            castContext?.sessionManager?.currentCastSession?.getCastDevice()?.friendlyName
                ?: ""
        var mediaItem = playerManager.currentMediaItem
        if (mediaItem != null) {
            // An item without a MIME type is rebuilt from currentStreamUrl with MIME type "video"
            // and metadata from the current video details: title goes to album title and
            // description to title. Items that have a MIME type are sent unchanged.
            if (mediaItem.localConfiguration?.mimeType == null) {
                mediaItem = MediaItem.Builder().setMediaMetadata(
                    MediaMetadata.Builder()
                        .setAlbumTitle(playerControlsManager.currentVideoDetails.value?.title ?: "")
                        .setTitle(playerControlsManager.currentVideoDetails.value?.description ?: "")
                        .setArtworkUri(Uri.parse(playerControlsManager.currentVideoDetails.value?.image ?: ""))
                        .build(),
                )
                    .setUri(Uri.parse(playerManager.currentStreamUrl))
                    .setMimeType("video")
                    .build()
            }
            // Single-item queue starting at the local position, so a local position of 90000 ms
            // makes the receiver start at 90 s.
            castPlayer?.setMediaItems(
                mutableListOf(mediaItem),
                0,
                playerManager.player.currentPosition,
            )
        } else {
            // With no current item, a bare item is built from the stream URL without metadata.
            castPlayer?.setMediaItems(
                mutableListOf(
                    MediaItem.Builder()
                        .setUri(Uri.parse(playerManager.currentStreamUrl))
                        .setMimeType("video")
                        .build(),
                ),
                0,
                playerManager.player.currentPosition,
            )
        }
        castPlayer?.playWhenReady = true
    }

    @OptIn(UnstableApi::class)
    fun setupCastSessionUnavailable() {
        // Live streams rejoin at the default position; other streams resume at the receiver's
        // position, or at 0 if castPlayer is null.
        if (isLive) {
            playerManager.player.seekToDefaultPosition()
        } else {
            playerManager.player.seekTo(castPlayer?.currentPosition ?: 0)
        }
        playerManager.player.playWhenReady = true
        // stop() also detaches both listeners; the session listener adds them again on the next
        // session.
        stop()
    }

    /**
     * The safe call yields Unit when castPlayer exists, so the elvis branch reports the error only
     * when castPlayer is null; pause, seekTo and release follow the same pattern.
     */
    @UnstableApi
    fun play() =
        castPlayer?.play() ?: playerControlsManager.playerCallbacks?.onError(
            CastPlayerNotInitialized(),
        )

    @UnstableApi
    fun pause() =
        castPlayer?.pause() ?: playerControlsManager.playerCallbacks?.onError(
            CastPlayerNotInitialized(),
        )

    /**
     * Removing the listeners after stopping keeps later cast events from updating this manager or
     * PlayerManager.
     */
    fun stop() =
        castPlayer?.run {
            stop()
            removeListener(this@PlayerCastManager)
            removeListener(playerManager)
        }
            ?: playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())

    @UnstableApi
    fun release() =
       castPlayer?.release()
            ?: playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())

    @UnstableApi
    fun seekTo(position: Long) =
        castPlayer?.seekTo(position)
            ?: playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())

    @UnstableApi
    fun setSoundOn() {
        if (castPlayer != null) {
            // With no current session the mute call is skipped, but the sound state below is still
            // updated.
            castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.setStreamMute(
                false,
            )
            soundState.floatValue = 1f
            isPlayingSoundState.value = true
        } else {
            playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
        }
    }

    @UnstableApi
    fun setSoundOff() {
        if (castPlayer != null) {
            castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.setStreamMute(
                true,
            )
            soundState.floatValue = 0f
            isPlayingSoundState.value = false
        } else {
            playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
        }
    }

    /**
     * There is no clamping here: at 30000 ms with a 10000 ms increment it seeks to 20000, and at
     * 5000 ms it passes -5000.
     */
    @OptIn(UnstableApi::class)
    fun rewind() =
        castPlayer?.let { player ->
            val currentPosition = player.currentPosition
            castPlayer?.seekTo(
                currentPosition -
                    playerManager.playerConfiguration.seekBackwardIncrementMs,
            )
        } ?: playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())

    /**
     * Adds the forward increment without checking the duration.
     */
    @OptIn(UnstableApi::class)
    fun forward() =
        castPlayer?.let { player ->
            val currentPosition = player.currentPosition
            castPlayer?.seekTo(
                currentPosition +
                    playerManager.playerConfiguration.seekForwardIncrementMs,
            )
        } ?: playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())

    /**
     * IDLE is treated as the end of cast playback: the controls try to advance to the next
     * episode, and if none plays, both the mini player and the full player are flagged to close.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_IDLE) {
            val playNextEpisode = playerControlsManager.playNextEpisode()
            playerControlsManager.playerCallbacks?.onVideoEnded(playNextEpisode)
            if (!playNextEpisode) {
                playerControlsManager.shouldCloseMiniPlayer.value = true
                playerControlsManager.shouldClosePlayer.value = true
            }
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        isPlayingState.value = player.isPlaying
        playbackState.intValue = player.playbackState
        // Only positive readings are copied, so zero or unset values (an unknown duration is
        // C.TIME_UNSET, which is negative) keep the last known value.
        if (player.currentPosition > 0) progressState.longValue = player.currentPosition
        if (player.bufferedPosition > 0) bufferedState.longValue = player.bufferedPosition
        if (player.duration > 0) durationState.longValue = player.duration
    }

    override fun onCastStateChanged(state: Int) {
        // The button shows when the configuration forces it or when the Cast state is anything but
        // no devices.
        playerControlsManager.showCastButton.value =
            playerManager.playerConfiguration.shouldAlwaysShowCastButton ||
                state != CastState.NO_DEVICES_AVAILABLE
    }

    @UnstableApi
    fun onPauseToggle() {
        // The ENDED check uses the mirrored playbackState, and ended playback restarts from item 0
        // at 0 ms. isPlayingState is flipped at once, and onEvents later overwrites it with the
        // player's real value.
        if(castPlayer != null){
            if (castPlayer?.isPlaying == true) {
                castPlayer?.pause()
            } else if (
                castPlayer?.isPlaying == false &&
                playbackState.intValue == Player.STATE_ENDED
            ) {
                castPlayer?.seekTo(0, 0L)
                castPlayer?.playWhenReady = true
            } else {
                castPlayer?.play()
            }
            isPlayingState.value = !isPlayingState.value
        } else {
            playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
        }
    }

   @OptIn(UnstableApi::class)
    fun onSoundToggle() {
        if(castPlayer != null){
            // The mute flag comes from the current session; with no session it is null and nothing
            // happens.
            when (castContext?.sessionManager?.currentCastSession?.isMute) {
                false -> setSoundOff()
                true -> setSoundOn()
                else -> {}
            }
        } else {
            playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
        }
    }

    @OptIn(UnstableApi::class)
    fun getCurrentProgressInSeconds(): Long = castPlayer?.let { it.currentPosition / 1000 } ?: run {
        playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
        0L
    }

    @OptIn(UnstableApi::class)
    fun isPlaying(): Boolean = castPlayer?.isPlaying ?: run {
        playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
        false
    }

    /**
     * Stopped means the mirrored playbackState is IDLE; with no cast player the expression yields
     * the onError call's result instead of a Boolean.
     */
    fun isStopped() = castPlayer?.let { playbackState.intValue == Player.STATE_IDLE } ?:
    playerControlsManager.playerCallbacks?.onError(CastPlayerNotInitialized())
}
