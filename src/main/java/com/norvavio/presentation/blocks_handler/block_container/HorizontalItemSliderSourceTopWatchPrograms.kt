/*
 * Draws a titled horizontal slider of top-watch program items. A header row holds the title and,
 * when allowed, a clickable "see all" link. Below it a lazily composed horizontal list hands each
 * item and its position to the caller's itemView. The caller supplies both the cell layout and the
 * see-all action, and this function only arranges them.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun HorizontalItemSliderSourceTopWatchPrograms(
    title: String,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram, index: Int) -> Unit,
) {
    Column() {
        // SpaceBetween keeps the title at the start and pushes the see-all link to the far end.
        // The 16 horizontal padding matches the LazyRow start padding, so the title lines up with
        // the first item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            if (shouldShowSeeAll) {
                // The link appears only when shouldShowSeeAll is true and seeAllString is neither
                // null nor empty. Otherwise nothing is drawn and seeAllClicked cannot be
                // triggered.
                if (seeAllString.isNullOrEmpty().not()) {
                    // The clickable modifier sits on this whole row, so a tap on either the text
                    // or the arrow calls seeAllClicked.
                    Row(
                        modifier = Modifier.clickable {
                            seeAllClicked()
                        },
                        horizontalArrangement = Arrangement.spacedBy(4.sdp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = seeAllString!!,
                            color = lightGray,
                            fontSize = 14.ssp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_forward),
                            contentDescription = "",
                            modifier = Modifier
                                .height(10.sdp)
                                .width(6.sdp),
                            tint = lightGray
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // Only start padding is set, so there is no padding after the last item at the end edge.
        LazyRow(
            contentPadding = PaddingValues(start = 16.sdp)
        ) {
            // The index is the item's zero-based position in items, so the third item gets 2.
            itemsIndexed(items) { index, item ->
                itemView(item, index)
            }
        }
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
