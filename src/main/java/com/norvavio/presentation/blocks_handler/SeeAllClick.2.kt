/*
 * Binds a horizontal slider block to the see-all callback, which receives it as a plain block.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class SeeAllClick(
    private val onSeeAllClicked: (block: BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemSlider,
) : () -> Unit {

    override fun invoke() {
        onSeeAllClicked(block)
    }
}
