/*
 * Composable that draws the search drawable as a white Icon.
 */
package com.norvavio.presentation.screen.studio_message

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

@Composable
fun MessageUsPageSearchIcon() {
    // The tint replaces the drawable's own colors with white.
    Icon(
        painter = painterResource(id = R.drawable.ic_saudiwave_search),
        contentDescription = "",
        tint = Color.White
    )
}
