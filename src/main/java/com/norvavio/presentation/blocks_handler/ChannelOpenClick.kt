/*
 * Click callback for a grid channel item; on invoke it passes the channel id and title, each
 * replaced by an empty string when null.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ChannelOpenClick(
    private val openChannel: (channelId: String, channelTitle: String) -> Unit,
    private val item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel
) : () -> Unit {

    override fun invoke() {
        openChannel(item.channelId.orEmpty(), item.title.orEmpty())
    }
}
