/*
 * Draws an actor entry of a horizontal slider as a fixed-size card built from the item's image and
 * full name, with an ActorOpenClick attached so a tap opens the actor by id.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceActor
import com.norvavio.presentation.utils.sdp

internal class HorizontalItemSliderActorItem(
    private val placeHolderResourceId: Int,
    private val openBroadcaster: (actorId: String) -> Unit
) {

    @Composable
    operator fun invoke(
        item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor
    ) {
        HorizontalItemSliderItemSourceActor(
            image = item.image.orEmpty(),
            width = 103.sdp,
            height = 103.sdp,
            placeHolderResourceId = placeHolderResourceId,
            fullName = item.fullName.orEmpty(),
            onItemClicked = ActorOpenClick(openBroadcaster, item)
        )
    }
}
