/*
 * Turns a program slider item into a no-argument click action that calls openProgram with its
 * program id, empty when null, and its nullable type.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem

class ProgramItemClick(
    private val openProgram: (String, BlockItemType?) -> Unit,
    private val item: HorizontalItemSliderBlockItem.ItemSourceProgram
) : () -> Unit {
    override fun invoke() {
        openProgram(
            item.programId.orEmpty(),
            item.type
        )
    }

}
