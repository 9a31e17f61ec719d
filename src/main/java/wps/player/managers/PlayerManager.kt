/*
 * Wraps a Media3 Player so that a Compose UI and host callbacks can drive playback and observe it.
 * The constructor applies volume, repeat mode and audio focus from PlayerConfiguration and seeds
 * the Compose state holders. start builds a Widevine-configured MediaItem with VTT subtitles,
 * prepares the player and registers this object as its listener. From then on the listener
 * callbacks copy player state into the Compose states, refresh the track lists on
 * PlayerControlsManager and forward buffering, ready, end and error events to PlayerCallbacks.
 * Audio focus changes can pause playback and resume it later. stop detaches the listener and
 * release frees the player, the notification and the analytics adapter.
 */
package wps.player.managers

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.annotation.OptIn
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoAdapter
import com.npaw.media3.exoplayer.Media3ExoPlayerAdapter
import wps.player.configuration.PlayerConfiguration
import wps.player.exceptions.AudioFocusAbandonException
import wps.player.exceptions.AudioFocusRequestException
import wps.player.models.Subtitle
import wps.player.utils.PlayerCallbacks

/**
 * Acts as both the player listener and the audio focus listener, so playback and focus events both
 * arrive at this instance.
 */
class PlayerManager(
    private val context: Context,
    internal val player: Player,
    internal val playerControlsManager: PlayerControlsManager,
    internal val playerConfiguration: PlayerConfiguration,
    internal val playerNotificationManager: PlayerNotificationManager,
    internal val playerCallbacks: PlayerCallbacks?
) : Player.Listener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Every lateinit state is assigned in init, so it is safe to read right after construction;
     * the private setters mean only this class replaces the holders.
     */
    lateinit var isPlayingState: MutableState<Boolean>
        private set
    lateinit var isPlayingSoundState: MutableState<Boolean>
        private set
    lateinit var soundState: MutableFloatState
        private set
    lateinit var playbackState: MutableIntState
        private set
    lateinit var progressState: MutableLongState
        private set
    lateinit var bufferedState: MutableLongState
        private set
    lateinit var durationState: MutableLongState
        private set

    /**
     * stop clears currentMediaItem but leaves currentStreamUrl set, so after a stop the URL still
     * names the last stream started.
     */
    var currentStreamUrl: String? = null
        private set
    var currentMediaItem: MediaItem? = null
        private set

    /**
     * The safe cast gives null if the service is not an AudioManager; every focus call then
     * short-circuits through ?., the result stays null and no error callback fires.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    var audioFocusRequest: AudioFocusRequest? = null
        private set

    /**
     * Becomes true only when a transient focus loss arrives during playback, and is consumed by
     * the next AUDIOFOCUS_GAIN.
     */
    var resumeOnFocusGain = false
        private set
    /**
     * Stays null unless the player is an ExoPlayer, useNpawAnalytics is set and the provider
     * returns an instance.
     */
    var videoAdapter: VideoAdapter? = null

    init {
        // Set initial volume from configuration
        player.volume = if (playerConfiguration.isPlayingSound) {
            1.0f
        } else {
            0.0f
        }

        // Set player repeat mode
        player.repeatMode = playerConfiguration.repeatMode

        // Request audio focus
        if (playerConfiguration.audioFocusChange != AudioManager.AUDIOFOCUS_NONE) {
            requestAudioFocus()
        }

        // The states are seeded after the volume is set, so isPlayingSoundState reflects the
        // configuration. Progress, buffer and duration start at 0 until onEvents reports positive
        // values.
        isPlayingState = mutableStateOf(player.isPlaying)
        isPlayingSoundState = mutableStateOf(player.volume == 1.0f)
        soundState = mutableFloatStateOf(player.volume)
        playbackState = mutableIntStateOf(player.playbackState)
        progressState = mutableLongStateOf(0L)
        bufferedState = mutableLongStateOf(0L)
        durationState = mutableLongStateOf(0L)

        // Create the analytics adapter; its options are updated in onTracksChanged
        if (player is ExoPlayer && playerConfiguration.useNpawAnalytics) {
            videoAdapter = NpawPluginProvider.getInstance()
                ?.videoBuilder()
                ?.setPlayerAdapter(Media3ExoPlayerAdapter(context, player))
                ?.build()
        }

    }

    /**
     * @param url - url stream for play to player view
     */
    fun start(
        url: String,
        fromSecond: Long = 0,
        drmLicense: String? = null,
        subtitles: List<Subtitle>? = null
    ) {
        // Setting playWhenReady before prepare makes playback start on its own once the player
        // reaches READY.
        player.playWhenReady = true

        currentStreamUrl = url
        // buildMediaItem never returns null, so the let block below always runs; ?. only satisfies
        // the nullable property type.
        currentMediaItem = buildMediaItem(
            streamUrl = url,
            licenseServer = drmLicense,
            subtitles = subtitles
        )

        currentMediaItem?.let {
            // Add item to the player
            player.setMediaItem(it, fromSecond * 1000L)

            // Prepare player
            player.prepare()

            // Add this player manager as player listener
            player.addListener(this)

            // Init notification manager
            playerNotificationManager.init(player)

            // This cast callback fires as soon as the item is prepared, whereas
            // PlayerCallbacks.onVideoReady waits for STATE_READY in onPlaybackStateChanged.
            playerControlsManager.castPlayerCallbacks?.onVideoReady()
        }
    }

    /*
    * Player controls
    * */
    fun play() {
        player.play()
    }

    fun pause() {
        player.pause()
    }

    /**
     * Once the listener is removed, the Compose states freeze at their last values and end or
     * error events are no longer forwarded until start runs again.
     */
    fun stop() {
        player.stop()
        player.removeListener(this)
        playerNotificationManager.hideNotification()
        currentMediaItem = null
    }

    /**
     * A released Media3 player cannot be prepared again, so this instance cannot be restarted
     * after release.
     */
    fun release() {
        player.release()
        playerNotificationManager.release()
        videoAdapter?.destroy()
    }

    /**
     * Takes milliseconds, unlike start's fromSecond, which takes seconds.
     */
    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    /*
    * Sound manager
    * */

    fun setSoundOn() {
        // onEvents does not copy the volume, so these direct writes are the only way the sound
        // states follow volume changes.
        player.volume = 1.0f
        soundState.floatValue = 1.0f
        isPlayingSoundState.value = true
    }

    fun setSoundOff() {
        player.volume = 0.0f
        soundState.floatValue = 0.0f
        isPlayingSoundState.value = false
    }

    /**
     * Levels outside 0..1 are ignored silently: 1.5 changes nothing, while 0.3 sets the volume and
     * soundState to 0.3 and marks sound as playing.
     */
    fun setSoundLevel(level: Float) {
        if (level < 0.0f || level > 1.0f) {
            return
        }
        player.volume = level

        soundState.floatValue = level

        isPlayingSoundState.value = level > 0.0f
    }

    /**
     *  Move time position back by interval
     */
    fun rewind() {
        // Moves back by the player's own seek-back increment, not by a value held here.
        player.seekBack()
    }

    /**
     *  Move time position forward by interval
     */
    fun forward() {
        player.seekForward()
    }

    /*
    *   Audio focus management
    * */

    fun requestAudioFocus() {
        // Stays null when there is no AudioManager or no request; null matches neither failure
        // code, so nothing is reported.
        var result: Int? = null

        // On API 26 and newer the built request is stored so abandonAudioFocus can pass the same
        // object back. Older versions use the stream-based call with this object as the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = buildAudioFocusRequest()

            result = audioFocusRequest?.let { audioManager?.requestAudioFocus(it) }
        } else {
            result = audioManager?.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                playerConfiguration.audioFocusChange
            )
        }

        // On request gain focus fail or delay callback
        if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED ||
            result == AudioManager.AUDIOFOCUS_REQUEST_FAILED
        ) {
            playerCallbacks?.onError(AudioFocusRequestException(result))
        }
    }

    fun abandonAudioFocus() {
        var result: Int? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reuses the stored request when one exists; otherwise a new request is built just for
            // the abandon call.
            val request = audioFocusRequest ?: buildAudioFocusRequest()

            result =
                request.let { audioManager?.abandonAudioFocusRequest(it) }
        } else {
            result = audioManager?.abandonAudioFocus(this)
        }

        // On request abandon fail callback
        if (result == AudioManager.AUDIOFOCUS_NONE) {
            playerCallbacks?.onError(AudioFocusAbandonException())
        }
    }

    @androidx.annotation.RequiresApi(Build.VERSION_CODES.O)
    private fun buildAudioFocusRequest(): AudioFocusRequest {
        // The configured audioFocusChange value doubles as the focus gain type, for example
        // AUDIOFOCUS_GAIN.
        return AudioFocusRequest.Builder(playerConfiguration.audioFocusChange)
            .setOnAudioFocusChangeListener(this)
            .build()
    }

    /*
    * Player state managers
    * */

    fun onPauseToggle() {
        // When playback has ended, a plain play would not restart it, so the player seeks to
        // position 0 of the first item and resumes.
        if (player.isPlaying) {
            player.pause()
        } else {
            if (!player.isPlaying && playbackState.intValue == Player.STATE_ENDED) {
                player.seekTo(0, 0)
                player.playWhenReady = true
            } else {
                player.play()
            }
        }
        // Flips the state from its last value instead of reading the player; the next onEvents
        // call overwrites it with player.isPlaying.
        isPlayingState.value = !isPlayingState.value
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun onSoundToggle() {
        // Uses exact float matches, so a partial level such as 0.5 from setSoundLevel matches
        // neither branch and the toggle does nothing.
        when (player.volume) {
            1.0f -> {
                setSoundOff()
            }

            0.0f -> {
                setSoundOn()
            }
        }
    }

    fun getCurrentProgressInSeconds(): Long {
        // Integer division truncates: 12999 ms gives 12 seconds.
        return player.currentPosition / 1000L
    }

    // Convenient functions for outside manage

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun isStopped(): Boolean {
        // Reads the mirrored state rather than the player, so the answer is only current while the
        // listener is registered.
        return playbackState.intValue == Player.STATE_IDLE
    }

    fun isBuffering(): Boolean {
        return playbackState.intValue == Player.STATE_BUFFERING
    }

    fun getSoundLevel(): Float {
        return player.volume
    }

    /*
    * Listeners
    * */

    override fun onEvents(player: Player, events: Player.Events) {
        // onEvents runs once per batch of player events, so progress updates only when events
        // occur, not on a timer.
        super.onEvents(player, events)

        isPlayingState.value = player.isPlaying

        playbackState.intValue = player.playbackState

        // Only positive values are written, so a reset to 0 or an unknown duration (C.TIME_UNSET
        // is negative) keeps the previous value.
        if (player.currentPosition > 0L) {
            progressState.longValue = player.currentPosition
        }

        if (player.bufferedPosition > 0L) {
            bufferedState.longValue = player.bufferedPosition
        }

        if (player.duration > 0L) {
            durationState.longValue = player.duration
        }
    }

    /**
     * Rebuilds the quality, subtitle and audio lists on each track change. Each button is shown
     * only when its list is non-empty.
     */
    override fun onTracksChanged(tracks: Tracks) {
        playerControlsManager.qualityList.value = playerControlsManager.getQualities()
        playerControlsManager.showQualityButton.value =
            playerControlsManager.qualityList.value.isNotEmpty()
        playerControlsManager.subtitleList.value =
            playerControlsManager.getSubtitlesFromTracks()
        playerControlsManager.showSubtitleButton.value =
            playerControlsManager.subtitleList.value.isNotEmpty()
        playerControlsManager.audioTrackList.value =
            playerControlsManager.getAudioTracks()
        playerControlsManager.showAudioTrackButton.value =
            playerControlsManager.audioTrackList.value.isNotEmpty()

        // If an analytics adapter exists, it receives the currently selected codecs and languages.
        videoAdapter?.options?.apply {
            contentEncodingVideoCodec = playerControlsManager.getSelectedVideoCodec()
            contentEncodingAudioCodec = playerControlsManager.getSelectedAudioCodec()
            contentLanguage = playerControlsManager.getSelectedAudioLanguage()
            contentSubtitles = playerControlsManager.getSelectedSubtitleLanguage()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                playerCallbacks?.onVideoBuffering()
            }

            Player.STATE_READY -> {
                playerCallbacks?.onVideoReady()
            }

            Player.STATE_ENDED -> {
                // playNextEpisode runs first, and its result decides whether the players close.
                // This branch uses playerControlsManager's callbacks, not this class's
                // playerCallbacks.
                val playNextEpisode = playerControlsManager.playNextEpisode()

                playerControlsManager.playerCallbacks?.onVideoEnded(playNextEpisode)
                // When no next episode starts, both the mini player and the full player are
                // flagged to close.
                if (!playNextEpisode) {
                    playerControlsManager.shouldCloseMiniPlayer.value = true
                    playerControlsManager.shouldClosePlayer.value = true
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        playerCallbacks?.onError(error)
    }

    /**
     * Audio focus listener
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // With pauseOnAudioFocusLoss off, focus changes are ignored completely, including the host
        // callback.
        if (playerConfiguration.pauseOnAudioFocusLoss) {
            playerCallbacks?.onAudioFocusChanged(focusChange)

            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> if (resumeOnFocusGain) {
                    resumeOnFocusGain = false
                    play()
                }

                // Ducking is handled like a transient loss. resumeOnFocusGain records whether
                // playback was running, so only playback paused here is resumed on gain.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    resumeOnFocusGain = isPlaying()
                    pause()
                }

                // A permanent loss clears the resume flag, so playback never restarts
                // automatically.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    resumeOnFocusGain = false
                    pause()
                }
            }
        }
    }

    /*
    * Media stream configuration
    * */
    private fun buildMediaItem(streamUrl: String, licenseServer: String?, subtitles: List<Subtitle>?) =
        Uri.parse(streamUrl).let { uri ->
            MediaItem.Builder()
                .setUri(uri)
                .setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(licenseServer)
                        .setMultiSession(false)
                        .build()
                )
                .setRequestMetadata(
                    MediaItem.RequestMetadata.Builder()
                        .setMediaUri(uri)
                        .build()
                )
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setIsPlayable(true)
                        .build()
                )
                .setSubtitleConfigurations(getSubtitlesFromVTT(subtitles))
                .build()
        }

    /**
     * Merges the main stream with one SingleSampleMediaSource per subtitle, so the subtitles play
     * as extra tracks of the same timeline. It throws when getMediaSourceFactory rejects the
     * stream type.
     */
    @Throws(Exception::class)
    private fun buildMediaSource(
        streamUrl: String,
        licenseServer: String?,
        subtitles: List<Subtitle>?,
    ): MediaSource {
        val uri = Uri.parse(streamUrl)
        val drmSessionManager = getDrmSessionManager(licenseServer)
        val mediaSourceFactory = getMediaSourceFactory(
            uri,
            drmSessionManager
        )

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .build()


        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)


        return MergingMediaSource(
            mediaSource,
            *(createSubtitlesMediaSource(getSubtitlesFromVTT(subtitles)).toTypedArray())
        )
    }

    private fun getDrmSessionManager(licenseServer: String?): DrmSessionManager {
        // A null or blank license URL gives DRM_UNSUPPORTED, so protected content cannot open a
        // DRM session; a non-blank URL sets up a Widevine license fetch over HTTP.
        return if (licenseServer?.isNotBlank() == true) {
            DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(
                    C.WIDEVINE_UUID,
                    FrameworkMediaDrm.DEFAULT_PROVIDER
                )
                .build(
                    HttpMediaDrmCallback(
                        licenseServer,
                        getHttpDataSourceFactory()
                    )
                )
        } else {
            DrmSessionManager.DRM_UNSUPPORTED
        }
    }

    /**
     * Each call creates a new bandwidth meter. Connect and read timeouts are both 8000 ms.
     */
    private fun getHttpDataSourceFactory() = DefaultHttpDataSource.Factory()
        .setTransferListener(getBandwidthMeter())
        .setUserAgent(getUserAgent())
        .setConnectTimeoutMs(8000)
        .setReadTimeoutMs(8000)

    /**
     * Util.getUserAgent combines the given name with the app version and platform details.
     */
    private fun getUserAgent(): String = Util.getUserAgent(context, "WPS")

    private fun getBandwidthMeter() = DefaultBandwidthMeter.Builder(context).build()


    @OptIn(UnstableApi::class)
    @Throws(Exception::class)
    private fun getMediaSourceFactory(
        uri: Uri,
        drmSessionManager: DrmSessionManager,
    ): MediaSource.Factory {

        return DefaultDataSource.Factory(context)
            .let { dataSourceFactory ->
                when (Util.inferContentType(uri)) {
                    C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManagerProvider { drmSessionManager }

                    C.TYPE_SS -> SsMediaSource.Factory(
                        DefaultSsChunkSource.Factory(dataSourceFactory),
                        dataSourceFactory
                    ).setDrmSessionManagerProvider { drmSessionManager }

                    C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManagerProvider { drmSessionManager }

                    C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
                        .setDrmSessionManagerProvider { drmSessionManager }

                    else -> {
                        throw Exception("Unsupported Video Type")
                    }
                }
            }
    }

    /**
     * trimOnReset is true, and each allocation uses the configured bufferSize as its segment size.
     */
    @androidx.media3.common.util.UnstableApi
    private fun getLoadControl() =
        DefaultLoadControl.Builder()
            .setAllocator(
                DefaultAllocator(
                    true,
                    playerConfiguration.bufferSize
                )
            ).build()

    /**
     * Entries with a null url are dropped, and a null list gives an empty one. Every remaining
     * subtitle is labeled VTT and flagged as a default selection.
     */
    private fun getSubtitlesFromVTT(subtitles: List<Subtitle>?) =
        subtitles?.filter { it.url != null }?.map {
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage(it.language)
                .setSelectionFlags(
                    C.SELECTION_FLAG_DEFAULT
                )
                .build()
        } ?: emptyList()

    @OptIn(UnstableApi::class)
    private fun createSubtitlesMediaSource(
        subtitles: List<MediaItem.SubtitleConfiguration>,
    ) =
        subtitles.map {
            // C.TIME_UNSET leaves each subtitle source's duration unknown.
            SingleSampleMediaSource
                .Factory(DefaultDataSource.Factory(context))
                .createMediaSource(
                    it,
                    C.TIME_UNSET
                )
        }
}
