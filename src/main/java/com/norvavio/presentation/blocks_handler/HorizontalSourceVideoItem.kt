/*
 * Returns a composable extension lambda that renders one source-video slider item as a fixed-size
 * card, substituting empty strings for a missing image or title.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceVideo
import com.norvavio.presentation.utils.sdp

internal fun HorizontalSourceVideoItem(
    placeHolderResourceId: Int,
    playVideo: (String, String, Int) -> Unit
): @Composable BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo.() -> Unit {
    return {
        HorizontalItemSliderItemSourceVideo(
            placeHolderResourceId = placeHolderResourceId,
            image = image ?: "",
            width = 110.sdp,
            height = 61.88.sdp,
            progress = progress,
            onItemClicked = PlaySourceVideoClick(playVideo, item = this),
            title = title ?: ""
        )
    }
}
