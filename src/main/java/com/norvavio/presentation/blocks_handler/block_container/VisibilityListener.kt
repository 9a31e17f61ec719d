/*
 * Starts or pauses the video on one pager page as its visibility changes. Only a Video banner on
 * the pager's current page is handled; other pages are ignored, so off-screen neighbours cannot
 * control the shared player.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.pager.PagerState
import com.norvavio.domain.entity.block_v2.ContentBannerDisplayType
import com.norvavio.domain.entity.block_v2.ContentBannerListBlockItem
import wps.player.PlayerBuilder

class VisibilityListener(
    private val itemsList: List<ContentBannerListBlockItem.ContentBannerListItem>,
    private val page: Int,
    private val pagerState: PagerState,
    private val builder: PlayerBuilder,
): (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (itemsList.getOrNull(page)?.contentBannerDisplayType == ContentBannerDisplayType.Video) {
            if (page != pagerState.currentPage) return
            if (isVisible) {
                // Starting only when stopped avoids restarting a video that is already playing.
                if (builder.playerManager.isStopped()) {
                    itemsList.getOrNull(page)?.videoId?.let { builder.playerManager.start(it) }
                }
            } else {
                if (builder.playerManager.isPlaying()) {
                    builder.playerManager.stop()
                    builder.playerManager.setSoundOff()
                }
            }
        }
    }
}
