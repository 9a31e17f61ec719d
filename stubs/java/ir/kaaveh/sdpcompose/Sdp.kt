// Stand-in for the sdp-compose library (ir.kaaveh.sdpcompose), which no registry serves:
// sizes that scale with the screen's smallest width, against a 360dp design width.
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val scale: Float
    @Composable
    get() = LocalConfiguration.current.smallestScreenWidthDp.takeIf { it > 0 }?.div(360f) ?: 1f

val Int.sdp: Dp
    @Composable
    get() = (this * scale).dp

val Int.ssp: TextUnit
    @Composable
    get() = (this * scale).sp
