package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda singletons of ContentPannerPagerView.kt.
**/
object ComposableSingletonsContentBannerPagerView {

    @JvmField
    val lambda1: @Composable () -> Unit = {
        ContentBannerPagerBackground()
    }
}
