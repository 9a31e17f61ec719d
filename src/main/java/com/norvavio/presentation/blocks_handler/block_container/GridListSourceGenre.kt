/*
 * Renders a titled block of source-genre items laid out two per row. It draws a bold title row,
 * then a gap, then a wrapping FlowRow that calls the caller-supplied itemView once per item in
 * list order, and ends with a bottom gap. The composable only handles the arrangement, and how
 * each item looks is left to itemView.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.norvavio.custom_views.theme.White as white
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridListSourceGenre(
    title: String,
    items: List<BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre>,
    itemView: @Composable (BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = white,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
        }

        Spacer(modifier = Modifier.height(8.sdp))

        // maxItemsInEachRow limits each line to two children even when more would fit, and
        // spacedBy puts 8.sdp between neighbours and between wrapped lines.
        FlowRow(
            modifier = Modifier.padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
            verticalArrangement = Arrangement.spacedBy(8.sdp),
            maxItemsInEachRow = 2
        ) {
            // Each itemView call becomes one FlowRow child, so 5 items fill rows of 2, 2 and 1. An
            // empty list still draws the title and both spacers.
            items.forEach { item ->
                itemView(item)
            }
        }

        Spacer(modifier = Modifier.height(28.sdp))
    }
}
