/*
 * Turns a channel slider item into a no-argument click action that calls openChannel with its id,
 * or an empty string when null, and its title.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem

class ChannelItemClick(
    private val openChannel: (String, String?) -> Unit,
    private val item: HorizontalItemSliderBlockItem.ItemSourceChannel
) : () -> Unit {
    override fun invoke() {
        openChannel(
            item.channelId.orEmpty(),
            item.title
        )
    }

}
