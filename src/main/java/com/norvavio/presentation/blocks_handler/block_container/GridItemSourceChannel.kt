/*
 * Lays out channel items in a flowing grid of at most two per row, delegating each cell's content
 * to the itemView extension lambda called on that item. The block ends with fixed bottom spacing.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.utils.sdp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridItemSourceChannel(
    items: List<BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel>,
    itemView: @Composable BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel.() -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier.padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
            verticalArrangement = Arrangement.spacedBy(8.sdp),
            maxItemsInEachRow = 2
        ) {
            items.forEach {
                it.itemView()
            }
        }
        // The spacer is added even when items is empty, so an empty grid still takes up this
        // vertical space.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
