/*
 * Draws one horizontal carousel section: a header row with a bold title and an optional clickable
 * "see all" link, then a lazily composed row of caller-drawn items. It holds no state of its own.
 * The caller supplies the list and the itemView slot that renders each element, and is told of
 * link taps through seeAllClicked. All sizes use the sdp and ssp units.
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
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun<T> HorizontalItemSliderSourceGenre(
    title: String,
    titleFontColor: Color = Color.White,
    items: List<T>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (T) -> Unit,
) {
    Column{
        // SpaceBetween pins the title to the start and pushes the link to the far end of the
        // full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title, color = titleFontColor,
                fontSize = 18.ssp, fontWeight = FontWeight.Bold, fontFamily = fontFamily
            )
            // The link shows only when shouldShowSeeAll is true and seeAllString is neither null
            // nor empty, so passing true with a null string shows just the title.
            if (shouldShowSeeAll) {
                seeAllString?.let {
                    if(it.isNotEmpty()) {
                        // The clickable sits on this inner row, so tapping either the text or the
                        // arrow icon fires seeAllClicked.
                        Row(
                            modifier = Modifier.clickable{
                                seeAllClicked.invoke()
                            },
                            horizontalArrangement = Arrangement.spacedBy(4.sdp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = it, color = lightGray, fontSize = 14.ssp, fontWeight = FontWeight.Normal,
                                fontFamily = fontFamily
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_forward), contentDescription = "",
                                modifier = Modifier.height(10.sdp).width(6.sdp),
                                tint = lightGray
                            )
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // The 16 sdp content padding lines the first item up with the header, yet items can still
        // scroll out to the screen edge.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
        ){
            items(items){
                itemView.invoke(it)
            }
        }
        // This bottom gap separates the section from whatever block follows it.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
