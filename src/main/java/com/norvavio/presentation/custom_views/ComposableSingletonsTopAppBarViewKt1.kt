package com.norvavio.presentation.custom_views

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor

/** From TopAppBarView.kt. */
internal val ComposableSingletonsTopAppBarViewKt1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_saudiwave_back),
        contentDescription = "",
        tint = buttonColor
    )
}
