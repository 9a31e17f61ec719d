/*
 * Holds one shared composable lambda, run inside an animated-visibility scope, that shows the
 * app's loading view.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.norvavio.presentation.custom_views.AppLoadingView

object ComposableSingletonsChannelViewKt {
  internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
    AppLoadingView()
  }
}
