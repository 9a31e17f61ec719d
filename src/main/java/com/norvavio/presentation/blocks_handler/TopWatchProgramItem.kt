/*
 * Renders a selected top-watch program as a composable that takes the item and an integer. The
 * integer is forwarded as the card's displayed number, and a tap opens the program through the
 * supplied callback.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalSliderItemSourceTopWatchProgram

internal class TopWatchProgramItem(
    private val placeHolderResourceId: Int,
    private val openProgram: (
        id: String,
        programType: BlockItemType?,
    ) -> Unit,
) :
    @Composable (
        BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram,
        Int,
    ) -> Unit {
    @Composable
    override fun invoke(
        item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram,
        borderSize: Int,
    ) {
        // A null squarePoster becomes an empty image string and a null id becomes an empty program
        // id. The item's type goes to openProgram unchanged, so it may be null. The borderSize
        // argument is passed straight through as number.
        HorizontalSliderItemSourceTopWatchProgram(
            image = item.squarePoster ?: "",
            placeHolderResourceId = placeHolderResourceId,
            onItemClicked = {
                openProgram(
                    item.id.orEmpty(),
                    item.type,
                )
            },
            number = borderSize
        )
    }
}
