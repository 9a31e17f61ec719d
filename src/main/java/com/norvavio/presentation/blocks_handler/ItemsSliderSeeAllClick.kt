/*
 * Binds one HorizontalItemsSlider block, the plural slider type, to a see-all callback as a plain
 * no-argument action.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ItemsSliderSeeAllClick(
    private val onSeeAllClicked: (
        block: BlockV2
    ) -> Unit,
    private val block: BlockV2.HorizontalItemsSlider
) : () -> Unit {
    override fun invoke() {
        onSeeAllClicked(block)
    }
}
