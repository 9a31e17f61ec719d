package wps.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.utils.noRippleClickable

/**
 * What the player area shows while the video plays on a cast device: the device's name. A tap
 * toggles playback there, as a tap on the local video does.
 */
@Composable
fun CastVideoPlayer(
    playerRenderer: PlayerRenderer,
    onPlayerClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(black)
            .noRippleClickable {
                if (playerRenderer.castControlLayers.isNotEmpty()) {
                    onPlayerClick()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = playerRenderer.playerCastManager.castingDevice.value,
            style = TextStyle(color = gray, fontSize = 16.sp, fontFamily = defaultFontFamily)
        )
    }
}
