/*
 * Plays an image-right video by its videoId field, not its id, along with its type and start
 * second. A missing videoId becomes an empty string.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class VideoPlayClick(
    private val playVideo: (videoId: String, type: String?, fromSeconds: Int) -> Unit,
    private val video: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo
) : () -> Unit {

    override fun invoke() {
        playVideo(video.videoId.orEmpty(), video.type, video.fromSeconds)
    }
}
