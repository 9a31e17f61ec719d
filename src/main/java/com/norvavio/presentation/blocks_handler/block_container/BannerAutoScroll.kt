/*
 * Waits two seconds, then moves the banner pager to the next page, wrapping from the last page to
 * the first.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.pager.PagerState
import com.norvavio.domain.entity.block_v2.ContentBannerListBlockItem
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun autoScrollAfterVideo(
    pagerState: PagerState,
    itemsList: List<ContentBannerListBlockItem.ContentBannerListItem>,
    coroutineScope: CoroutineScope
) {
    delay(2.seconds)
    // Wrap around to the first page after the last one
    val nextPage = if (pagerState.currentPage == itemsList.size - 1) {
        // With three items on page 2, the next page is 0.
        0
    } else {
        pagerState.currentPage + 1
    }
    // The scroll runs in the given scope, so this function returns without waiting for the scroll,
    // and `scrollToPage` jumps without animating.
    coroutineScope.launch {
        pagerState.scrollToPage(nextPage)
    }
}
