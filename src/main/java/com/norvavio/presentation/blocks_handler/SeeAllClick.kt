package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

/**
 * Binds the block so the callback receives this slider.
 */
class SeeAllClick(
    private val onSeeAllClicked: (BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemsSlider
) : () -> Unit {
    override fun invoke() {
        onSeeAllClicked(block)
    }
}
