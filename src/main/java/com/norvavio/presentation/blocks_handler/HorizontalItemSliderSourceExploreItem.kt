/*
 * Keeps a block and a horizontal slider composable together; invoking the holder inside a lazy
 * list item hands the block to that composable.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class HorizontalItemSliderSourceExploreItem(
    private val horizontalItemSliderSourceExploreBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * The block is narrowed to HorizontalItemSlider at call time, so the creator must pass that
     * subtype or composition throws.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = horizontalItemSliderSourceExploreBlock(
        blockV2 as BlockV2.HorizontalItemSlider
    )
}
