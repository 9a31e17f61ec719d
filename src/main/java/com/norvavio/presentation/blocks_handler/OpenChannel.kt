/*
 * Click handler that opens a channel item by passing its channel id and title to the callback.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

class OpenChannel constructor(
    private val openChannel: (String, String) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore,
) : () -> Unit {
    override operator fun invoke() {
        // Casts to ItemSourceChannel, so any other explore item throws ClassCastException. A null
        // id or title is sent as an empty string.
        openChannel.invoke(
            (item as BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel).channelId.orEmpty(),
            item.title.orEmpty()
        )
    }
}
