/*
 * Keeps one composable lambda that draws a white-tinted drawable icon as a field of a singleton
 * object, so every use shares a single instance.
 */
package com.norvavio.presentation.screen.broadcaster

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

@Suppress("ktlint")
internal object ComposableSingletonsBroadcasterPage {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_saudiwave_search), contentDescription = "", tint = Color.White)
    }
}
