package com.norvavio.presentation.custom_views

import androidx.compose.runtime.Composable

/** From TopAppBarView.kt. */
internal val ComposableSingletonsTopAppBarViewKt4: @Composable () -> Unit = {
}
