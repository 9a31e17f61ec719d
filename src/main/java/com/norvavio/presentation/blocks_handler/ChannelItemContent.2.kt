package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceChannel

@Suppress("UnnecessaryVariable")
class ChannelItemContent(
    private val openChannel: (String, String) -> Unit
) {
    /**
     * Null logo and cover reach ItemSourceChannel as empty strings.
     */
    @Composable
    operator fun invoke(item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel) {
        val cardLogo = item.logo.orEmpty()
        val coverPoster = item.cover.orEmpty()
        // Fixed card width, passed to ItemSourceChannel as a Float.
        val width = 169
        // A missing aspect ratio falls back to 0f.
        val radioAspectRatio = item.aspectRatio ?: 0f
        ItemSourceChannel(
            poster = cardLogo,
            landscapePoster = coverPoster,
            width = width.toFloat(),
            aspectRatio = radioAspectRatio,
            onClick = ItemSourceChannelClick(openChannel, item),
        )
    }
}
