/*
 * Handles each pager page change by stopping playback, then either scheduling a 3-second
 * auto-advance for cover banners or starting the video for video banners. The scheduled work is
 * kept in a shared job so that the next change cancels it.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.pager.PagerState
import com.norvavio.domain.entity.block_v2.ContentBannerDisplayType
import com.norvavio.domain.entity.block_v2.ContentBannerListBlockItem
import prilevel.player.PrilevelPlayer
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import wps.player.PlayerBuilder

class PageChangeCollector(
    private val itemsList: List<ContentBannerListBlockItem.ContentBannerListItem>,
    private val pagerState: PagerState,
    private val job: Ref.ObjectRef<Job>,
    private val builder: PlayerBuilder,
    private val coroutineScope: CoroutineScope,
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The emitted value is ignored. If the current page is out of range, the method returns
        // before the old job is cancelled.
        val item = itemsList.getOrNull(pagerState.currentPage) ?: return
        job.element?.cancel()
        builder.playerManager.stop()

        when (item.contentBannerDisplayType) {
            ContentBannerDisplayType.Cover -> {
                job.element = coroutineScope.launch {
                    delay(3.seconds)
                    // Wraps around: with 4 items, page 3 goes to 0.
                    val page = if (pagerState.currentPage == itemsList.size - 1) {
                        0
                    } else {
                        pagerState.currentPage + 1
                    }

                    // This is launched on coroutineScope, outside the job, so the next emission's
                    // cancel does not stop a running animation.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(page)
                    }
                }
            }
            ContentBannerDisplayType.Video -> {
                item.videoId?.let { PrilevelPlayer(builder).start(it) }

                // After 50 ms, this snaps to the current page; it is kept in job so the next
                // change cancels it.
                job.element = coroutineScope.launch {
                    delay(50)
                    pagerState.scrollToPage(pagerState.currentPage)
                }

            }
            else -> Unit
        }
    }
}
