/*
 * Small composables for the message view: a white send icon and a loading indicator.
 */
package com.norvavio.presentation.screen.studio_message

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.AppLoadingView

@Composable
fun MessageUsViewSendIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_saudiwave_send),
        contentDescription = "", tint = Color.White
    )
}

/**
 * As an AnimatedVisibilityScope extension, it can only be called inside that scope, such as
 * AnimatedVisibility content.
 */
@Composable
fun AnimatedVisibilityScope.MessageUsViewLoading() {
    AppLoadingView()
}
