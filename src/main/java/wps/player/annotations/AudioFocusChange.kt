package wps.player.annotations

import android.media.AudioManager
import androidx.annotation.IntDef

/**
 * The kinds of audio focus the player can ask for.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AudioManager.AUDIOFOCUS_NONE,
    AudioManager.AUDIOFOCUS_GAIN,
    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
)
annotation class AudioFocusChange
