/*
 * Stores a block and the composable that renders it as a grid, drawing it only when invoked inside
 * a lazy list item.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class GridItemSliderSourceGenreItem(
    private val gridItemSliderSourceGenreBlock: @Composable (BlockV2.GridItems) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * The constructor takes any BlockV2, so the GridItems requirement is enforced only here, by a
     * cast that throws on mismatch.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = gridItemSliderSourceGenreBlock(
        blockV2 as BlockV2.GridItems
    )
}
