/*
 * Renders one source-program item under a bold section heading: a padded row shows the title, then
 * the caller-supplied itemView draws the item, with fixed vertical gaps before and after. The
 * function only lays things out, and itemView decides everything about how the item looks.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * Holds no state of its own; item goes to itemView unchanged, so any interaction with the item is
 * handled inside that lambda.
 */
@Composable
fun ItemImageRightSourceProgramBlock(
    title: String,
    item: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram,
    itemView: @Composable (BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram) -> Unit
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the heading gets the 16-unit horizontal inset; itemView gets no padding from here
        // and must set its own.
        Row(
            modifier = Modifier.padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            // Takes whatever width the Row has left after the title.
            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.height(9.sdp))

        itemView(item)

        // This 51-unit gap after the item is much larger than the 9-unit gap above it, so it sets
        // the space before whatever block follows.
        Spacer(modifier = Modifier.height(51.sdp))

    }

}
