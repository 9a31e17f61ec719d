package com.norvavio.presentation.custom_views

import androidx.compose.runtime.Composable

/** From CustomTextFieldWithoutTitle.kt. */
internal val ComposableSingletonsCustomTextFieldWithoutTitleKt1: @Composable () -> Unit = {
}
