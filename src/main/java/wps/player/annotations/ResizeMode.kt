package wps.player.annotations

import androidx.annotation.IntDef
import androidx.media3.ui.AspectRatioFrameLayout

/**
 * The ways the video can fit the player's view.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AspectRatioFrameLayout.RESIZE_MODE_FIT,
    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
    AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
    AspectRatioFrameLayout.RESIZE_MODE_FILL,
    AspectRatioFrameLayout.RESIZE_MODE_ZOOM
)
annotation class ResizeMode
