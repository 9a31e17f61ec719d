/*
 * Holds a shared composable lambda that draws a white search icon from a drawable with an empty
 * content description; PodcastPage passes it as an IconButton's content.
 */
package com.norvavio.presentation.screen.podcast

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

object ComposableSingletonsPodcastPageKt {
    // Content of the search button in the podcast top bar
    internal var lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_saudiwave_search),
            contentDescription = "",
            tint = Color.White
        )
    }
}
