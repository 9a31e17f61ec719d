/*
 * Holds one reusable composable lambda that draws the search drawable tinted white with an empty
 * content description; MorePage passes it as the search IconButton's content.
 */
package com.norvavio.presentation.screen.more

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

object ComposableSingletonsMorePageKt {
  // Search icon shown in the top bar action button
  internal val lambda1: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_saudiwave_search),
        contentDescription = "", tint = Color.White
      )
  }
}
