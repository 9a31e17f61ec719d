package com.norvavio.presentation.custom_views

import androidx.compose.runtime.Composable

/** From CustomTextField.kt. */
internal val ComposableSingletonsCustomTextFieldKt1: @Composable () -> Unit = {
}
