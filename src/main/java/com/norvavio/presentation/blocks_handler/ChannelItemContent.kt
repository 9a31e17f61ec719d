/*
 * Renders channel tiles for two item models, slider items and grid items, through the shared
 * ItemSourceChannel composable and the openChannel callback held by the instance. Both overloads
 * default a null logo or cover to an empty string and a null aspect ratio to zero, and pass a
 * fixed width of 169 with no scaling. They differ only in which click wrapper they attach to the
 * tile.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceChannel

@Suppress("UnnecessaryVariable")
class ChannelItemContent(
    private val openChannel: (String, String?) -> Unit,
) : @Composable (HorizontalItemSliderBlockItem.ItemSourceChannel) -> Unit {
    @Composable
    override fun invoke(
        item: HorizontalItemSliderBlockItem.ItemSourceChannel
    ) {
        ItemSourceChannel(
            logo = item.logo ?: "",
            cover = item.cover ?: "",
            width = 169f,
            aspectRatio = item.aspectRatio ?: 0.0f,
            onItemClicked = ChannelItemClick(
                openChannel,
                item
            )
        )
    }

    @Composable
    operator fun invoke(item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel) {
        val cardLogo = item.logo.orEmpty()
        val coverPoster = item.cover.orEmpty()
        val width = 169
        val radioAspectRatio = item.aspectRatio ?: 0f
        ItemSourceChannel(
            logo = cardLogo,
            cover = coverPoster,
            width = width.toFloat(),
            aspectRatio = radioAspectRatio,
            onItemClicked = ChannelOpenClick(openChannel, item),
        )
    }
}
