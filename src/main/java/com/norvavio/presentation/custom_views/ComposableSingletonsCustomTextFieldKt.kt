package com.norvavio.presentation.custom_views

import androidx.compose.runtime.Composable

/**
 * Holder for composable singleton lambdas.
 */
object ComposableSingletonsCustomTextFieldKt {
    /** `ComposableSingletons$CustomTextFieldKt.lambda-1` */
    internal val `lambda-1`: @Composable () -> Unit = ComposableSingletonsCustomTextFieldKt1
}
