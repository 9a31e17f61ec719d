/*
 * Holds a shared composable lambda that shows the app loading view inside an animated-visibility
 * scope.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.norvavio.presentation.custom_views.AppLoadingView

internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    AppLoadingView()
}
