/*
 * Holds one stored composable lambda that draws the search drawable as an icon tinted white,
 * reusable wherever the lambda is referenced.
 */
package com.norvavio.presentation.screen.clips

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

object `ComposableSingletons$ClipsPageKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_saudiwave_search), "", tint = Color.White,
        )}
}
