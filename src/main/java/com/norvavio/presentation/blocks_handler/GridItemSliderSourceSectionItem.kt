/*
 * Couples a block with a grid composable, letting the list builder treat each block as an
 * invokable item without knowing its subtype.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class GridItemSliderSourceSectionItem(
    private val gridItemSliderSourceSectionBlock: @Composable (BlockV2.GridItems) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * The block passes to the renderer only if it is GridItems; otherwise the cast raises
     * ClassCastException while composing.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = gridItemSliderSourceSectionBlock(
        blockV2 as BlockV2.GridItems
    )
}
