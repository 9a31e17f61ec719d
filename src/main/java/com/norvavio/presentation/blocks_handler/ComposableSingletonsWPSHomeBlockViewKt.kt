/*
 * Holds composable lambdas: an empty one for content banners, one drawing a social icon, and one
 * building a social-icon slider that uses the icon lambda.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.data.data.response.defaultResponse.homeBlock.SocialIcons
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_container.InformativeItemSliderSocialIcons
import com.norvavio.presentation.blocks_handler.block_items.ItemSocialIcon

internal val lambda1: @Composable (BlockV2.ContentBanner) -> Unit = { _: BlockV2.ContentBanner ->
}

internal val lambda2: @Composable (SocialIcons) -> Unit =
    { item: SocialIcons ->
        ItemSocialIcon(item = item)
    }

/**
 * Passes null when items is null, empty, or its first entry is not a SocialIconsItem; only the
 * first item is used.
 */
internal val lambda3: @Composable (BlockV2.InformativeBlocks) -> Unit =
    { block: BlockV2.InformativeBlocks ->
        InformativeItemSliderSocialIcons(
            block.items?.firstOrNull() as? BlockV2.InformativeBlocks.InformativeBlocksItem.SocialIconsItem,
            itemView = lambda2,
        )
    }
