/*
 * Renders one titled section for a video item: a bold title row sits on top, the caller's
 * composable draws the item below it, and fixed gaps separate the parts.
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

@Composable
fun ItemImageRightSourceVideoBlock(title: String, item: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo, itemView: @Composable (BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only this title row gets the horizontal padding, so itemView must handle its own
        // horizontal insets.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Text(
                text = title,
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )

            // The weighted spacer takes whatever row width the title leaves unused.
            Spacer(modifier = Modifier.weight(1f))

        }

        Spacer(modifier = Modifier.height(9.sdp))

        // This function never reads the item's fields; it passes the item unchanged to itemView,
        // which decides how it looks.
        itemView.invoke(item)

        // The tall bottom gap spaces this section from whatever follows in the parent layout.
        Spacer(modifier = Modifier.height(51.sdp))

    }
}
