/*
 * Draws a clip entry of a horizontal slider and wires two separate actions: ClipPlayClick starts
 * playback from the item's video fields, while ClipOpenClick opens the clip by its clip id.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceClip
import com.norvavio.presentation.utils.sdp

internal class HorizontalItemSliderClipItem(
    private val placeHolderResourceId: Int,
    private val playVideo: (videoId: String, type: String, fromSeconds: Int) -> Unit,
    private val openClip: (clipId: String) -> Unit
) {

    @Composable
    operator fun invoke(
        item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip
    ) {
        HorizontalItemSliderItemSourceClip(
            placeHolderResourceId = placeHolderResourceId,
            image = item.image.orEmpty(),
            width = 160.sdp,
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
            progress = item.progress,
            onPlayVideo = ClipPlayClick(playVideo, item),
            onItemClicked = ClipOpenClick(openClip, item)
        )
    }
}
