package com.norvavio.presentation.screen.explore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.norvavio.presentation.custom_views.AppLoadingView

// Shared composable lambda showing the loading view inside an AnimatedVisibility
object ComposableSingletonsExploreViewKt {
    /**
     * Held once in this object and reused wherever the loading view is shown.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppLoadingView()
    }
}
