package com.norvavio.presentation.custom_views

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.utils.sdp

/** From CustomSearchTextField.kt. */
internal val ComposableSingletonsCustomSearchTextFieldKt1: @Composable () -> Unit = {
    val value = Modifier
        .size(12.sdp)
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(id = wps.player.R.drawable.ic_wps_close),
        contentDescription = "",
        modifier = value,
        tint = buttonColor
    )
}
