/*
 * Keeps one composable lambda, created once in this object, that draws the search drawable as a
 * white Icon for callers to reuse.
 */
package com.norvavio.presentation.screen.category

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

internal object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_saudiwave_search),
            contentDescription = "",
            tint = Color.White
        )
    }
}
