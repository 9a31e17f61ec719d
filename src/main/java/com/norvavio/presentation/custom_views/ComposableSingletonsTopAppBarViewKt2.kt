package com.norvavio.presentation.custom_views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norvavio.presentation.R
import com.norvavio.presentation.utils.sdp

/** From TopAppBarView.kt. */
internal val ComposableSingletonsTopAppBarViewKt2: @Composable () -> Unit = {
    val value = Modifier
        .size(65.sdp)
        .padding(
            horizontal = 15.dp
        )
    Icon(
        painter = painterResource(id = R.drawable.ic_saudiwave_logo_white),
        contentDescription = "",
        modifier = value,
        tint = Color.Unspecified
    )
}
