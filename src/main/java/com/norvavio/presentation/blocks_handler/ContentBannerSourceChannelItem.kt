/*
 * Holds one block together with the composable that draws it, so a lazy list can render that block
 * later just by invoking this holder.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2

internal class ContentBannerSourceChannelItem(
    private val contentBannerSourceChannelBlock: @Composable (BlockV2.ContentBanner) -> Unit,
    private val blockV2: BlockV2
) {
    /**
     * The stored block must be a ContentBanner, because the cast throws ClassCastException during
     * composition for any other subtype.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) = contentBannerSourceChannelBlock(
        blockV2 as BlockV2.ContentBanner
    )
}
