/*
 * Wraps one block with the slider composable meant for it, so drawing waits until a lazy list item
 * invokes the wrapper.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class HorizontalItemSliderSourceGenreItem(
    private val horizontalItemSliderSourceGenreBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * The cast to HorizontalItemSlider happens on every recomposition and throws
     * ClassCastException if the held block is another subtype.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = horizontalItemSliderSourceGenreBlock(
        blockV2 as BlockV2.HorizontalItemSlider
    )
}
