/*
 * Links one block to a horizontal slider composable, so the block is drawn only when a lazy list
 * item calls this object.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class HorizontalItemsSliderSourceTopWatchVideoItem(
    private val horizontalItemsSliderSourceTopWatchVideoBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * The held block must be a HorizontalItemSlider, because any other subtype makes this cast
     * throw ClassCastException when the item composes.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = horizontalItemsSliderSourceTopWatchVideoBlock(
        blockV2 as BlockV2.HorizontalItemSlider
    )
}
