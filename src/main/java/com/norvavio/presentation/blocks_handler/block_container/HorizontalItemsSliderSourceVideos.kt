/*
 * Renders a titled horizontal carousel of source-video items. A header row shows the title and, if
 * allowed, a clickable see-all label with a forward arrow. Below it, a lazily composed row draws
 * each item through the caller's itemView lambda. The composable keeps no state of its own: clicks
 * go straight to seeAllClicked, and all sizes are scaled through the sdp and ssp units.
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

/**
 * The caller supplies both how each item looks and what see-all does, so this function only
 * arranges layout and spacing.
 */
@Composable
fun HorizontalItemsSliderSourceVideos(
    title: String,
    items: List<BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceVideos>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceVideos) -> Unit
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the title to the start edge and the see-all group to the end edge;
        // when that group is absent, the title stands alone.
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
            // The see-all group appears only when shouldShowSeeAll is true and seeAllString is
            // neither null nor empty, so with the default null string the flag alone shows
            // nothing.
            if (shouldShowSeeAll) {
                if (!seeAllString.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier
                            .clickable {
                                seeAllClicked.invoke()
                            },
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

        // The 8.sdp padding applies only at both outer ends of the row; any gap between items
        // comes from what itemView draws.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.sdp)
        ) {
            // Items are emitted by index with no key, so each item's identity follows its position
            // in the list.
            items(items.size) { index ->
                val videos = items[index]
                itemView.invoke(videos)
            }
        }

        Spacer(modifier = Modifier.height(24.sdp))
    }
}
