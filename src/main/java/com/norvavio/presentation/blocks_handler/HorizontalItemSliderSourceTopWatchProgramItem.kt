/*
 * Pairs a block with its horizontal slider renderer, so a lazy list can draw the block by calling
 * the pair like a function.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class HorizontalItemSliderSourceTopWatchProgramItem(
    private val horizontalItemSliderSourceTopWatchProgramBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * Only a HorizontalItemSlider block works here, since the cast throws ClassCastException for
     * any other BlockV2 passed to the constructor.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = horizontalItemSliderSourceTopWatchProgramBlock(
        blockV2 as BlockV2.HorizontalItemSlider
    )
}
