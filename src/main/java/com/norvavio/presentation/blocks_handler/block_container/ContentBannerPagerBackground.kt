/*
 * Draws a full-width band 64.sdp tall whose vertical gradient fades from the scheme's secondary
 * colour at the top to transparent at the bottom;
 * ComposableSingletonsContentBannerPagerView.lambda1 calls it.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.norvavio.presentation.theme.KSA_WaveColorScheme
import com.norvavio.presentation.utils.sdp

@Composable
fun ContentBannerPagerBackground() {

    // The Box has no children, so only its size and gradient background appear on screen.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.sdp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(KSA_WaveColorScheme.secondary, Color.Transparent),
                )
            )
    )
}
