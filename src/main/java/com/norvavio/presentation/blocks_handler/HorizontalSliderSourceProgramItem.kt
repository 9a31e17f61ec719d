/*
 * Wraps a stored block and a program slider composable into lazy-list item content. It ignores the
 * LazyItemScope it receives and just renders the block.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class HorizontalSliderSourceProgramItem(
    private val horizontalItemSliderSourceProgramBlock: @Composable (
            block: BlockV2.HorizontalItemSlider
    ) -> Unit,
    private val blockV2: BlockV2,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // blockV2 must be a HorizontalItemSlider; otherwise this cast throws ClassCastException
        // during composition.
        horizontalItemSliderSourceProgramBlock(blockV2 as BlockV2.HorizontalItemSlider)
    }
}
