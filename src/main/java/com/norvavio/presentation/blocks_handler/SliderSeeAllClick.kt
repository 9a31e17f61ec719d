/*
 * Binds one HorizontalItemSlider block to a see-all callback as a no-argument action, in the same
 * way as the continue-watch variant.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class SliderSeeAllClick(
    private val onSeeAllClicked: (
        block: BlockV2
    ) -> Unit,
    private val block: BlockV2.HorizontalItemSlider
) : () -> Unit {
    override fun invoke() {
        onSeeAllClicked(block)
    }
}
