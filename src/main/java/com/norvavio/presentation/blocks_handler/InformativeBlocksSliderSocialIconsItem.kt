/*
 * Keeps a block and the composable for informative blocks together, so a lazy list item draws it
 * by invoking this holder.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class InformativeBlocksSliderSocialIconsItem(
    private val informativeBlocksSliderSocialIconsBlock: @Composable (BlockV2.InformativeBlocks) -> Unit,
    private val blockV2: BlockV2,
) {
    /**
     * Casts the stored block to InformativeBlocks before rendering; the constructor does not check
     * this, so a mismatch throws at composition.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = informativeBlocksSliderSocialIconsBlock(
        blockV2 as BlockV2.InformativeBlocks
    )
}
