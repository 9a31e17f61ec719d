/*
 * Renders one video tile in a horizontal items slider at a fixed size, showing its image, title
 * and progress, with a click handler that plays that video.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalSliderItemsSourceVideos
import com.norvavio.presentation.utils.sdp

internal class HorizontalSliderVideoItem(
    private val placeHolderResourceId: Int,
    private val playVideo : (String, String?, Int) -> Unit,
) {

    @Composable
    operator fun invoke(itemData : BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceVideos) {
        HorizontalSliderItemsSourceVideos(
            placeHolderResourceId = placeHolderResourceId,
            image = itemData.image.orEmpty(),
            width = 110.sdp,
            height = 61.88.sdp,
            title = itemData.title.orEmpty(),
            progress = itemData.progress,
            onItemClicked = VideosPlayClick(
                playVideo = playVideo,
                item = itemData
            ),
        )
    }
}
