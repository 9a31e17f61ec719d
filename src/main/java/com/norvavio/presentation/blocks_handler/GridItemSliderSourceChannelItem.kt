/*
 * Binds a block to its grid renderer and defers drawing until a lazy list item calls this holder
 * as a function.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class GridItemSliderSourceChannelItem(
    private val gridItemSliderSourceChannelBlock: @Composable (BlockV2.GridItems) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * Casts the held block to GridItems before passing it on; a mismatched subtype fails with
     * ClassCastException at composition.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = gridItemSliderSourceChannelBlock(
        blockV2 as BlockV2.GridItems
    )
}
