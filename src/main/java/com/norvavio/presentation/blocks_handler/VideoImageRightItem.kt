/*
 * Shows a video block as a lazy list item through the injected image-right composable.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.norvavio.domain.entity.block_v2.BlockV2

internal class VideoImageRightItem(
    private val itemImageRightSourceVideoBlock: @Composable (block: BlockV2.ItemsImageRight) -> Unit,
    private val blockV2: BlockV2,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Throws ClassCastException unless blockV2 is a BlockV2.ItemsImageRight.
        itemImageRightSourceVideoBlock(blockV2 as BlockV2.ItemsImageRight)
    }
}
