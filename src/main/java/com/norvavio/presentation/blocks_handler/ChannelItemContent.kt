package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceChannel

/**
 * Draws one channel tile from its logo and cover at a fixed height of 169f.
 */
class ChannelItemContent(
    private val openChannel: (String, String?) -> Unit,
) : @Composable (HorizontalItemSliderBlockItem.ItemSourceChannel) -> Unit {
    @Composable
    override fun invoke(
        item: HorizontalItemSliderBlockItem.ItemSourceChannel
    ) {
        // A null logo or cover becomes an empty string, and a null aspect ratio becomes 0.0f.
        ItemSourceChannel(
            logo = item.logo ?: "",
            cover = item.cover ?: "",
            height = 169f,
            aspectRatio = item.aspectRatio ?: 0.0f,
            onClick = ChannelItemClick(
                openChannel,
                item
            )
        )
    }

}
