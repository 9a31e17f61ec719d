/*
 * Holds a block beside the composable that draws it as a horizontal slider, with rendering
 * deferred until a lazy list item invokes it.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class HorizontalItemSliderSourceVideoItem(
    private val horizontalItemSliderSourceVideoBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * Narrows the generic block to HorizontalItemSlider for the renderer; a block of another
     * subtype throws ClassCastException during composition.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = horizontalItemSliderSourceVideoBlock(
        blockV2 as BlockV2.HorizontalItemSlider
    )
}
