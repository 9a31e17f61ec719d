/*
 * Shows a videos block as a lazy list item by handing it to the injected horizontal slider
 * composable.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.norvavio.domain.entity.block_v2.BlockV2

internal class VideosBlockSliderItem(
    private val horizontalItemsSliderSourceVideosBlock: @Composable (block: BlockV2.HorizontalItemsSlider) -> Unit,
    private val blockV2: BlockV2,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Throws ClassCastException unless blockV2 is a BlockV2.HorizontalItemsSlider.
        horizontalItemsSliderSourceVideosBlock(blockV2 as BlockV2.HorizontalItemsSlider)
    }
}
