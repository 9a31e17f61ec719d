package com.norvavio.presentation.screen.podcast

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.norvavio.presentation.custom_views.AppLoadingView

/**
 * The AnimatedVisibilityScope receiver means this only runs inside an AnimatedVisibility content
 * block.
 */
object ComposableSingletonsPodcastViewKt {
    // Loading indicator shown while the podcast blocks are loading
    internal var lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppLoadingView()
    }
}
