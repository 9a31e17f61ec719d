/*
 * Keeps one composable lambda in an object so every caller reuses the same instance. The icon has
 * an empty content description, so accessibility services treat it as decorative.
 */
package com.norvavio.presentation.screen.explore

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

// Shared composable lambda drawing the white search icon
object ComposableSingletonsExplorePageKt {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_saudiwave_search),
            contentDescription = "",
            tint = Color.White
        )
    }
}
