/*
 * Keeps two stored composable lambdas: one for a lazy grid item, which adds vertical spacing, and
 * one for animated-visibility content, which shows the app loading view.
 */
package com.norvavio.presentation.screen.clips

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.utils.sdp

object `ComposableSingletons$ClipsViewKt` {
    internal val `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(20.sdp))
    }

    /**
     * Its AnimatedVisibilityScope receiver means it can only be passed as content to an
     * animated-visibility block.
     */
    internal val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppLoadingView()
    }
}
