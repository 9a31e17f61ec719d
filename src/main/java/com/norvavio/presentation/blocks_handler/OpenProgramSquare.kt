/*
 * No-argument click handler attached to square program cards in the items slider.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2

class OpenProgramSquare constructor(
    private val openProgram: (String, BlockItemType?) -> Unit,
    private val item: BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram,
) : () -> Unit {
    override operator fun invoke() {
        // A null id becomes an empty string, and the nullable type is passed through unchanged.
        openProgram.invoke(item.id ?: "", item.type)
    }
}
