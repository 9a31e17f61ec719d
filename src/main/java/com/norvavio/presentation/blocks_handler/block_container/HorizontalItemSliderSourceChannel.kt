/*
 * Lays out one slider section for source-channel items. It shows a header row with a bold title
 * and an optional tappable "see all" link, then a horizontally scrolling lazy row, then bottom
 * spacing. The caller supplies how each item looks, through itemView, and what the link does,
 * through seeAllClicked.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
fun HorizontalItemSliderSourceChannel(
    title: String,
    titleFontColor: Color = fontColor,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannel>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannel) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the link to the far end from the title. The 16.sdp horizontal
        // padding matches the LazyRow's content padding, so the title lines up with the first
        // item.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = titleFontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            // The link appears only when shouldShowSeeAll is true and seeAllString is non-null and
            // non-empty. For example, shouldShowSeeAll = true with a null string shows no link, so
            // seeAllClicked cannot be triggered.
            if (shouldShowSeeAll) {
                if (!seeAllString.isNullOrEmpty()) {
                    // The clickable modifier sits on the whole inner row, so tapping either the
                    // text or the arrow calls seeAllClicked.
                    Row(
                        modifier = Modifier.clickable(onClick = seeAllClicked),
                        horizontalArrangement = Arrangement.spacedBy(4.sdp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = seeAllString,
                            color = lightGray,
                            fontSize = 14.ssp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_forward),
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
        // contentPadding, rather than a padding modifier, keeps the first and last items 16.sdp
        // from the edges while letting items scroll through the padded area.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp)
        ) {
            // This is the count-based items overload, so items are keyed only by position. An
            // empty list still draws the header and both spacers.
            items(items.size) {
                itemView(items[it])
            }
        }
        // The trailing 24.sdp gap separates this section from whatever is laid out below it.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
