/*
 * Click callback for an actor slider item; invoking it forwards the item's actor id, with null
 * sent as an empty string.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ActorOpenClick(
    private val openBroadcaster: (actorId: String) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor
) : () -> Unit {

    override fun invoke() {
        openBroadcaster(item.actorId.orEmpty())
    }
}
