/*
 * Shows a social-icon block as a horizontally scrolling, centred row on a fontDark background,
 * with each icon's rendering delegated to itemView, followed by a fixed bottom gap.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.norvavio.data.data.response.defaultResponse.homeBlock.SocialIcons
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.theme.fontDark
import com.norvavio.presentation.utils.sdp

@Composable
fun InformativeItemSliderSocialIcons(
    items: BlockV2.InformativeBlocks.InformativeBlocksItem.SocialIconsItem?,
    itemView: @Composable (SocialIcons) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(fontDark)
            .padding(16.sdp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null block or null icon list gives an empty row that still takes the background and
        // padding. Each icon becomes its own lazy item.
        items?.icons?.forEach { blockItem ->
            item {
                itemView(blockItem)
            }
        }
    }

    // This Spacer sits outside LazyRow, so it is placed after the row in the caller's layout
    // rather than inside the scrolling content.
    Spacer(modifier = Modifier.height(24.sdp))
}
