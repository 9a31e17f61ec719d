/*
 * Binds a horizontal slider block to a see-all callback; invoking it with no arguments forwards
 * that block.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

class ProgramSliderSeeAllClick(
    private val onSeeAllClicked: (BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemSlider
) : () -> Unit {
    override fun invoke() {
        onSeeAllClicked(block)
    }

}
