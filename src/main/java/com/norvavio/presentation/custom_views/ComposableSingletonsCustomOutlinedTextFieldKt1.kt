package com.norvavio.presentation.custom_views

import androidx.compose.runtime.Composable

/** From CustomOutlinedTextField.kt. */
internal val ComposableSingletonsCustomOutlinedTextFieldKt1: @Composable () -> Unit = {
}
