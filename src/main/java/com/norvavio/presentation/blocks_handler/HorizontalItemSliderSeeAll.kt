/*
 * Turns a see-all callback plus its slider block into a no-argument handler that passes the block
 * when invoked.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

class HorizontalItemSliderSeeAll constructor(
    private val onSeeAllClicked: (BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemSlider,
) : () -> Unit {
    override operator fun invoke() {
        onSeeAllClicked.invoke(block)
    }
}
