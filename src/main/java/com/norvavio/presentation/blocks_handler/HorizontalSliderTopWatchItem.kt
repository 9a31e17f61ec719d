/*
 * Renders one selected top-watch video in a horizontal slider. It passes the video's poster and
 * slider position to the shared item view, and gives that view a click handler bound to this
 * video.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalSliderItemSourceTopWatchVideo

internal class HorizontalSliderTopWatchItem(
    private val placeHolderResourceId: Int,
    private val playVideo: (String, String?, Int) -> Unit,
) {

    @Composable
    operator fun invoke(itemData : BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo, position: Int) {
        HorizontalSliderItemSourceTopWatchVideo(
            placeHolderResourceId = placeHolderResourceId,
            image = itemData.squarePoster.orEmpty(),
            number = position,
            onItemClicked = TopWatchVideoPlayClick(
                playVideo = playVideo,
                item = itemData
            )
        )
    }
}
