package com.norvavio.presentation.custom_views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holder for composable singleton lambdas.
 */
object ComposableSingletonsListErrorViewKt {
    /** `ComposableSingletons$ListErrorViewKt.lambda-1` */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = ComposableSingletonsListErrorViewKt1
}
