/*
 * Renders a titled horizontal carousel of source-clip items: a header with the title on the left
 * and an optional clickable see-all link on the right, then a lazily composed row of items. The
 * caller decides how each item looks through itemView and what a see-all tap does through
 * seeAllClicked, while this composable only lays them out. The header and the item row share the
 * same 16.sdp horizontal inset, so the title lines up with the first item.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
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
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * Holds no state of its own and renders items in list order; an empty list still leaves the header
 * and both spacers on screen.
 */
@Composable
fun HorizontalItemSliderSourceClip(
    title: String,
    titleFontColor: Color = fontColor,
    items: List<ItemSourceClip>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (ItemSourceClip) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //---- Header ----
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sits at the start of the header, and SpaceBetween pushes the see-all link, when
            // present, to the far end.
            Text(
                text = title,
                color = titleFontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )

            if (shouldShowSeeAll) {
                // Both checks must pass: if shouldShowSeeAll is true but seeAllString is null or
                // empty, nothing is drawn and seeAllClicked can never fire, so the title stands
                // alone.
                if (!seeAllString.isNullOrEmpty()) {
                    // The clickable modifier wraps the text and the arrow together, so a tap on
                    // either one calls seeAllClicked.
                    Row(
                        modifier = Modifier.clickable { seeAllClicked() },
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


        //---- SourceClip Items ----
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp)
        ) {
            // Each ItemSourceClip is handed to itemView as it scrolls into view. The
            // contentPadding insets the first and last items by 16.sdp while still letting the row
            // scroll edge to edge.
            items(items) { item ->
                itemView(item)
            }
        }



        // Adds a 24.sdp gap between this block and whatever follows it in the parent layout.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
