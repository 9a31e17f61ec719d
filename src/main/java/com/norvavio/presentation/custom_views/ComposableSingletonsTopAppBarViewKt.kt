package com.norvavio.presentation.custom_views

import androidx.compose.runtime.Composable

/**
 * Holder for composable singleton lambdas.
 */
object ComposableSingletonsTopAppBarViewKt {
    /** `ComposableSingletons$TopAppBarViewKt.lambda-1` */
    internal val `lambda-1`: @Composable () -> Unit = ComposableSingletonsTopAppBarViewKt1
    /** `ComposableSingletons$TopAppBarViewKt.lambda-2` */
    internal val `lambda-2`: @Composable () -> Unit = ComposableSingletonsTopAppBarViewKt2
    /** `ComposableSingletons$TopAppBarViewKt.lambda-3` */
    internal val `lambda-3`: @Composable () -> Unit = ComposableSingletonsTopAppBarViewKt3
    /** `ComposableSingletons$TopAppBarViewKt.lambda-4` */
    internal val `lambda-4`: @Composable () -> Unit = ComposableSingletonsTopAppBarViewKt4
}
