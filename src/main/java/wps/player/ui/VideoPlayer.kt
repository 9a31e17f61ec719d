/*
 * Shows the renderer's Media3 player in a full-size PlayerView, with subtitles padded and styled
 * from the player configuration and a placeholder drawable behind the video surface. Taps on the
 * surrounding box reach onPlayerClick only while the renderer has control layers, and the
 * picture-in-picture manager's BroadcastReceiver is composed beside the box.
 */
package wps.player.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import wps.player.utils.noRippleClickable
import wps.player.utils.toPx

@Composable
fun VideoPlayer(
    playerRenderer: PlayerRenderer,
    playerPlaceholder: MutableState<Drawable?>,
    onPlayerClick: () -> Unit,
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable(
                onClick = {
                    if (playerRenderer.controlLayers.isNotEmpty()) {
                        onPlayerClick()
                    }
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {

        val subtitlePadding = playerRenderer.playerConfiguration.subtitlePadding

        // Dp insets become whole pixels in start, top, end, bottom order, with start and end
        // resolved for the current layout direction; setPadding reads indices 0 to 3 in that
        // order.
        val padding = listOf(
            subtitlePadding.calculateStartPadding(LocalLayoutDirection.current).toPx().toInt(),
            subtitlePadding.calculateTopPadding().toPx().toInt(),
            subtitlePadding.calculateEndPadding(LocalLayoutDirection.current).toPx().toInt(),
            subtitlePadding.calculateBottomPadding().toPx().toInt()
        )

        // The factory runs only when the view is created, so later changes to resize mode, padding
        // or style are not applied; only update reruns, reapplying playerPlaceholder.value.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    controllerAutoShow = false
                    useController = false
                    resizeMode = playerRenderer.playerConfiguration.resizeMode
                    // A transparent shutter lets what lies behind the surface show through before
                    // the first frame.
                    setShutterBackgroundColor(Color.Transparent.toArgb())
                    player = playerRenderer.playerManager.player
                    // If subtitleView is null, padding and style are skipped.
                    subtitleView?.apply {
                        setPadding(
                            padding[0], padding[1],
                            padding[2], padding[3]
                        )
                        setStyle(playerRenderer.playerConfiguration.subtitleStyle)
                    }

                }
            },
            update = { view ->
                view.videoSurfaceView?.background = playerPlaceholder.value
            },
            modifier = Modifier.fillMaxSize()
        )
    }

    playerRenderer.playerPIPManager.BroadcastReceiver()

}
