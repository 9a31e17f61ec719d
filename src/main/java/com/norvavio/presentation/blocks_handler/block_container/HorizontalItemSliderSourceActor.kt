/*
 * Draws a titled horizontal strip of source actor items, with an optional "see all" link in the
 * header. The caller decides how each item looks through itemView, and this composable only
 * arranges the header, the scrolling row and the spacing around them. Clicks on the link go
 * straight to seeAllClicked.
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
import com.norvavio.custom_views.theme.LightGray
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * The item list is passed through unchanged, so its order is the order on screen.
 */
@Composable
fun HorizontalItemSliderSourceActor(
    title: String,
    titleFontColor: Color = fontColor,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor>,
    shouldShowSeeAll: Boolean,
    seeAllString: String?=null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // SpaceBetween pins the title to the start and the see-all link to the end. When the link
        // is hidden, the title stays at the start on its own.
        Row(
            modifier = Modifier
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
                fontFamily = fontFamily,
            )

            // The link needs both the flag and a non-empty label, so shouldShowSeeAll = true with
            // seeAllString = null shows no link and no click target. Because isNullOrEmpty
            // returned false, seeAllString is smart-cast to String for the Text below.
            if (shouldShowSeeAll && !seeAllString.isNullOrEmpty()) {
                Row(
                    modifier =
                    Modifier
                        .clickable(onClick = seeAllClicked),
                    horizontalArrangement = Arrangement.spacedBy(4.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = seeAllString,
                        color = LightGray,
                        fontSize = 14.ssp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_forward),
                        contentDescription = "",
                        modifier = Modifier
                            .height(10.sdp)
                            .width(6.sdp),
                        tint = LightGray
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.sdp))

        // The 16 sdp inset is contentPadding rather than a padding modifier. The first item then
        // lines up with the title, while scrolled items can still reach the screen edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp)
        ) {
            // No key is given, so items are tracked by their position in the list.
            items(items) {
                itemView(it)
            }
        }
        // The bottom gap keeps this strip apart from whatever is laid out below it.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
