/*
 * Binds one block to a composable renderer so a lazy list item can draw it as a horizontal item
 * slider.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

class HorizontalItemSliderActor(
    private val block: @Composable (BlockV2.HorizontalItemSlider) -> Unit,
    private val blockV2: BlockV2
) {
    /**
     * The stored block must be a HorizontalItemSlider, or the cast throws ClassCastException
     * during composition.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = block(blockV2 as BlockV2.HorizontalItemSlider)
}
