/*
 * Renders one titled horizontal slider section for top-watch video items: a header row with the
 * title and an optional clickable see-all link, a lazily composed row of items, and trailing
 * space. Each item's look comes from the caller through itemView, which receives the item and its
 * position, so this composable handles only layout and forwarding the see-all click.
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
fun HorizontalItemSliderSourceTopWatchVideos(
    title: String,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable ((BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo, Int) -> Unit)
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween keeps the title at the start and pushes the see-all link to the far end,
        // and the 16.sdp horizontal padding matches the slider's content padding so the title
        // lines up with the first item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = title,
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            if (shouldShowSeeAll) {
                // The link needs both the flag and a non-empty label, so with the default null
                // seeAllString it stays hidden even when shouldShowSeeAll is true, and
                // seeAllClicked can never fire.
                if (!seeAllString.isNullOrEmpty()) {
                    // The clickable modifier sits on this inner row, so the label and arrow share
                    // one tap target while the title stays untouched.
                    Row(
                        modifier = Modifier.clickable(onClick = {
                            seeAllClicked()
                        }),
                        horizontalArrangement = Arrangement.spacedBy(4.sdp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier,
                            text = seeAllString,
                            color = lightGray,
                            fontSize = 14.ssp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )

                        Icon(
                            painter = painterResource(R.drawable.ic_forward),
                            contentDescription = "",
                            modifier = Modifier.height(10.sdp).width(6.sdp),
                            tint = lightGray
                        )

                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // Padding goes on the content rather than the row, so the first and last items are inset
        // by 16.sdp while scrolled items can still run to the screen edge.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp),
        ) {
            // Index is passed second and counts from 0 in list order, for example 2 for the third
            // video.
            itemsIndexed(items) { index: Int, item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo ->
                itemView(item, index)
            }
        }
        // This fixed 24.sdp gap below the slider separates this section from whatever follows it.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
