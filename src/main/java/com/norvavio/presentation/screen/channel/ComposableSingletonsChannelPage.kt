/*
 * Holds one shared composable lambda that draws the search icon, tinted white, with an empty
 * content description.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

object ComposableSingletonsChannelPageKt {
  internal val lambda_1: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_saudiwave_search), "", tint = Color.White)
  }
}
