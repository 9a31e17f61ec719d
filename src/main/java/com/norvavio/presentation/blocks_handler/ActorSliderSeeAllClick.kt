/*
 * Zero-argument callback that hands the whole slider block, unchanged, to the see-all handler
 * supplied at construction.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ActorSliderSeeAllClick(
    private val onSeeAllClicked: (blockV2: BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemSlider
) : () -> Unit {

    override fun invoke() {
        onSeeAllClicked(block)
    }
}
