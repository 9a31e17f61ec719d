/*
 * Holds a slider block and, when invoked, hands it to the see-all callback unchanged.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

class GenreSliderSeeAllClick(
    private val onSeeAllClicked: (BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemSlider
) : () -> Unit {
    override fun invoke() {
        onSeeAllClicked(block)
    }

}
