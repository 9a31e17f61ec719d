/*
 * No-argument click handler attached to three-to-four program cards in the items slider.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2

class OpenProgramSemiVertical constructor(
    private val openProgram: (String, BlockItemType?) -> Unit,
    private val item: BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram,
) : () -> Unit {
    override operator fun invoke() {
        // The id falls back to an empty string when null, and the item type is forwarded even when
        // it is null.
        openProgram.invoke(item.id ?: "", item.type)
    }
}
