package wps.player.configuration

import android.graphics.drawable.Drawable
import android.media.AudioManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.ui.CaptionStyleCompat
import wps.player.annotations.AudioFocusChange
import wps.player.annotations.ResizeMode
import wps.player.models.ScreenOrientation
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Configuration parameters for the player's initialization.
 * @property showPlayer Whether to show the player's UI.
 * @property showMiniPlayer Whether to show the mini player.
 * @property seekForwardIncrementMs The amount of milliseconds to seek forward.
 * @property seekBackwardIncrementMs The amount of milliseconds to seek backward.
 * @property isLooping A flag to repeat the stream, which sets the default [repeatMode].
 * @property repeatMode A constant describing the [Player.RepeatMode].
 * @property resizeMode A [ResizeMode] value to describe the player's aspect ratio.
 * @property isPlayingSound A flag to mute/unmute the player.
 * @property isFullScreen A flag to set the player as fullscreen.
 * @property isFullScreenWithNavBar A flag to determine if the player should be full-screen with navigation bar visibility.
 * @property orientation The orientation of the player, which is the default [screenOrientation].
 * @property screenOrientation The orientation of the player.
 * @property keepScreenOn A flag to determine if the screen should be kept on while there is a currently active player.
 * @property supportsPictureInPicture A flag to set the support of picture-in-picture mode.
 * @property handlePlayerFocusChanges A flag to determine if changes in the player's focus will be handled.
 * @property dismissControlsOnBack A flag to dismiss the player's controls when back button is pressed.
 * @property bufferSize The size of the buffer of the player.
 * @property uiVisibilityDelay The delay to automatically hide the UI.
 * @property controlsVisibilityDelay The delay to automatically hide the controls, such as seek bar, play/pause button etc.
 * @property shouldAlwaysShowCastButton A flag to always show the Cast button.
 * @property checkForAuthorizationWhenSubscriptionIsRequired A flag to determine if an authorization check should be made when a subscription is required.
 * @property audioFocusChange The type of the audio focus gain.
 * @property pauseOnAudioFocusLoss A flag to determine if the playback will pause on audio focus loss.
 * @property showNotification A flag to determine if a playback notification is shown.
 * @property subtitlePadding The padding for the subtitle's view.
 * @property subtitleStyle The style for the subtitle's text.
 * @property loadingLogo The drawable shown while loading, which is the default [playerPlaceholder].
 * @property playerPlaceholder The drawable to show as a placeholder to the player.
 * @property quizButtonDuration The duration of the displayed quiz button.
 * @property useNpawAnalytics A helper flag to enable/disable the analytics.
 * @property nextEpisodeDuration The duration for which the "play next" card is visible for series.
 * @property autoStart A flag to start playing as soon as the stream is ready.
 * @property showTypeSwitchOnPreview A flag to show the audio/video switch on the preview.
 */
data class PlayerConfiguration(
    val showPlayer: Boolean = true,
    var showMiniPlayer: Boolean = false,
    val seekForwardIncrementMs: Long = 15_000,
    val seekBackwardIncrementMs: Long = 15_000,
    val isLooping: Boolean = false,
    val repeatMode: Int = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF,
    @ResizeMode val resizeMode: Int = 0,
    val isPlayingSound: Boolean = true,
    val isFullScreen: Boolean = true,
    val isFullScreenWithNavBar: Boolean = false,
    val orientation: ScreenOrientation = ScreenOrientation.LANDSCAPE,
    val screenOrientation: ScreenOrientation = orientation,
    val keepScreenOn: Boolean = true,
    val supportsPictureInPicture: Boolean = true,
    val handlePlayerFocusChanges: Boolean = true,
    val dismissControlsOnBack: Boolean = false,
    val bufferSize: Int = 1024 * 64,
    val uiVisibilityDelay: Duration = 1.seconds,
    val controlsVisibilityDelay: Duration = 5.seconds,
    val shouldAlwaysShowCastButton: Boolean = false,
    val checkForAuthorizationWhenSubscriptionIsRequired: Boolean = true,
    @AudioFocusChange val audioFocusChange: Int = AudioManager.AUDIOFOCUS_GAIN,
    val pauseOnAudioFocusLoss: Boolean = true,
    val showNotification: Boolean = false,
    val subtitlePadding: PaddingValues = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
    val subtitleStyle: CaptionStyleCompat = CaptionStyleCompat.DEFAULT,
    val loadingLogo: Drawable? = null,
    val playerPlaceholder: Drawable? = loadingLogo,
    val quizButtonDuration: Duration = 10.seconds,
    val useNpawAnalytics: Boolean = false,
    val nextEpisodeDuration: Duration? = null,
    val autoStart: Boolean = true,
    val showTypeSwitchOnPreview: Boolean = false
)
