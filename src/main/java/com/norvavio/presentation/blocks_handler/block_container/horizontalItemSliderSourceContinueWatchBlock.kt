/*
 * Renders a titled, horizontally scrolling row of continue-watch items with an optional "see all"
 * link in the header. The caller supplies the title, the items, the see-all text and callback, and
 * an `itemView` lambda that draws each item, so this code handles only layout and spacing. Sizes
 * come from the `sdp`/`ssp` extensions.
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
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * `itemView` draws each card, so any per-item click or image handling lives with the caller.
 * `seeAllClicked` runs only when the link is visible.
 */
@Composable
fun HorizontalItemSliderSourceContinueWatch(
    title: String,
    titleFontColor: Color = Color.White,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header Row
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
                fontFamily = fontFamily
            )

            // The link needs both the flag and non-empty text. For example, `shouldShowSeeAll =
            // true` with `seeAllString = ""` or null hides it. The null check also lets
            // `seeAllString` be used as a non-null `String` in the `Text` below.
            if (shouldShowSeeAll && !seeAllString.isNullOrEmpty()) {
                // The `clickable` modifier sits on this inner row, so both the text and the arrow
                // icon start the callback. The title takes no clicks.
                Row(
                    modifier = Modifier.clickable {
                        seeAllClicked()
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

        Spacer(modifier = Modifier.height(8.sdp))

        // Horizontal content padding lines up the first and last items with the header's 16.sdp
        // inset, while scrolled items can still reach the screen edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp)
        ) {
            // Items are drawn in list order. With an empty list, the header and both spacers still
            // take up space.
            items(items) { item ->
                itemView(item)
            }
        }

        // Leaves a gap below this block before whatever comes next in the column.
        Spacer(modifier = Modifier.height(24.sdp))

    }
}
