/*
 * Captures one videos-slider item and the play callback, so a tap can start playback through a
 * no-argument call.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class VideosPlayClick(
    private val playVideo: (
        videoId: String,
        videoType: String,
        fromSeconds: Int
    ) -> Unit,
    private val item: BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceVideos
) : () -> Unit {
    override fun invoke() {
        // A null videoId or type becomes an empty string, and fromSeconds is passed unchanged as
        // the start position.
        playVideo(item.videoId.orEmpty(), item.type.orEmpty(), item.fromSeconds)
    }
}
