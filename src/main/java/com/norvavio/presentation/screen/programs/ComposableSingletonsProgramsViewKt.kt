/*
 * Holds one composable lambda, run inside an AnimatedVisibilityScope, that shows AppLoadingView,
 * kept as a single shared instance.
 */
package com.norvavio.presentation.screen.programs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.norvavio.presentation.custom_views.AppLoadingView

internal object ComposableSingletonsProgramsViewKt {
  internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    AppLoadingView()
  }
}
