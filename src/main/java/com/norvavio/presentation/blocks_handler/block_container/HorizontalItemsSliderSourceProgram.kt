/*
 * Lays out a titled horizontal strip: a header row with the title and an optional tappable see-all
 * label with a forward arrow, then a horizontally scrolling list in which the caller's itemView
 * draws each element, followed by fixed bottom spacing. The caller supplies both the item
 * rendering and the click action, and this composable only arranges them.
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
 * Holds no state of its own, so a new items list or new flags passed on recomposition redraw the
 * strip directly.
 */
@Composable
fun HorizontalItemsSliderSourceProgram(
    title: String,
    items: List<BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) -> Unit
) {
    Column {

        // SpaceBetween pushes the see-all group to the right edge; when that group is hidden, the
        // title sits alone at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //Title
            Text(
                text = title,
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )

            //See all component
            if (shouldShowSeeAll && seeAllString.isNullOrEmpty().not()) {
                // Shown only when shouldShowSeeAll is true and seeAllString is non-empty; for
                // example, shouldShowSeeAll true with seeAllString "" shows just the title.
                Row(
                    modifier = Modifier.clickable {
                        seeAllClicked()
                    },
                    horizontalArrangement = Arrangement.spacedBy(4.sdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The !! cannot throw here, because the enclosing condition has already ruled
                    // out null.
                    Text(
                        text = seeAllString!!,
                        color = lightGray,
                        fontSize = 14.ssp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily,
                    )
                    // The clickable modifier is on the enclosing row, so tapping either the arrow
                    // or the label calls seeAllClicked.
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

        Spacer(modifier = Modifier.height(8.sdp))

        //Items
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp)
        ) {
            // LazyRow composes items only as they scroll into view, and the 16.sdp contentPadding
            // insets the first and last items from the screen edges.
            items(items) {
                itemView(it)
            }
        }

        // Leaves a gap below the list before whatever the parent places next.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
