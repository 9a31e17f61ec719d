/*
 * Exposes the pager's current page as an Int-returning function, read fresh on each call.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.pager.PagerState

class CurrentPageProvider(private val pagerState: PagerState): () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
