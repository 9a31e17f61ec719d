/*
 * Binds a top-watch video to the play callback, passing its id, type and start second. A missing
 * id becomes an empty string.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class TopWatchVideoPlayClick(
    private val playVideo: (String, String?, Int) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo
) : () -> Unit {

    override fun invoke() {
        playVideo(item.id.orEmpty(), item.type, item.fromSeconds)
    }
}
