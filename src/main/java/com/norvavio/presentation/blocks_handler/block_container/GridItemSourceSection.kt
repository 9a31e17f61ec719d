/*
 * Shows a caller-supplied composable for each source-section item in a wrapping grid of at most
 * two items per row, inside a full-width column that ends with fixed bottom spacing.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norvavio.domain.entity.block_v2.BlockV2.GridItems.GridItemsBlockItem.ItemSourceSection
import com.norvavio.presentation.utils.sdp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridItemSourceSection(
    items: List<ItemSourceSection>,
    itemView: @Composable (ItemSourceSection) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With maxItemsInEachRow = 2, five items wrap into rows of 2, 2 and 1, with 8.sdp between
        // items and between rows.
        FlowRow(
            modifier =
                Modifier
                    .padding(horizontal = 16.sdp)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
            verticalArrangement = Arrangement.spacedBy(8.sdp),
            maxItemsInEachRow = 2,
        ) {
            // Items are drawn in list order, so the first lands top-left.
            items.forEach { itemView(it) }
        }
        // The spacer is drawn even when the list is empty, so the section still takes 24.sdp of
        // height.
        Spacer(Modifier.height(24.sdp))
    }
}
