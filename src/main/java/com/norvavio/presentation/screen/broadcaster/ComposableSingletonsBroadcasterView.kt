/*
 * Keeps two composable lambdas as fields of a singleton object so each use shares one instance.
 * One runs in a lazy grid item scope and adds a spacer 20.sdp high. The other runs in an animated
 * visibility scope and shows AppLoadingView.
 */
package com.norvavio.presentation.screen.broadcaster

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.utils.sdp

@Suppress("ktlint")
internal object ComposableSingletonsBroadcasterView {
    val `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.sdp))
    }
    val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppLoadingView()
    }
}
