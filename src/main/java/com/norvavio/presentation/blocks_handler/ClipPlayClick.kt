/*
 * Play callback for a slider clip: it forwards the video id and type, with null turned into empty
 * strings, and passes fromSeconds as is.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ClipPlayClick(
    private val playVideo: (videoId: String, type: String, fromSeconds: Int) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip
) : () -> Unit {

    override fun invoke() {
        playVideo(item.videoId.orEmpty(), item.type.orEmpty(), item.fromSeconds)
    }
}
