/*
 * Wraps playVideo in a no-argument click handler that passes the item's videoId and type, with
 * null becoming empty, plus fromSeconds.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal fun PlaySourceVideoClick(
    playVideo: (String, String, Int) -> Unit,
    item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo
): () -> Unit {
    return {
        playVideo(item.videoId.orEmpty(), item.type.orEmpty(), item.fromSeconds)
    }
}
