package com.norvavio.presentation.custom_views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/** From ListErrorView.kt. */
internal val ComposableSingletonsListErrorViewKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Error",
        color = MaterialTheme.colorScheme.tertiary
    )
    Icon(
        painter = painterResource(id = com.norvavio.presentation.R.drawable.ic_replay),
        contentDescription = ""
    )
}
