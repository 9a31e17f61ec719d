/*
 * Renders a titled horizontal slider section: a header row with the title and an optional
 * clickable see-all link, then a lazily composed row of program items whose look comes entirely
 * from the caller's itemView lambda. The function keeps no state of its own and reports see-all
 * taps only through seeAllClicked.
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
 * With an empty items list the header and both spacers still render, so the section still takes
 * space without any cards; hiding an empty section is left to the caller.
 */
@Composable
fun HorizontalItemSliderSourceProgram(
    title: String,
    titleFontColor: Color = Color.White,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable (BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) -> Unit
) {

    Column(
        modifier = Modifier.padding(top = 20.sdp)
    ) {

        // SpaceBetween keeps the title at the left and pushes the see-all link to the right edge,
        // and the 16.sdp horizontal padding matches the LazyRow content padding so the header
        // lines up with the first card.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = titleFontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily= fontFamily
            )

            // The link needs both checks: shouldShowSeeAll = true with seeAllString left at its
            // null default shows nothing, and so does an empty string.
            if (shouldShowSeeAll) {
                if (!seeAllString.isNullOrEmpty()) {
                    // The clickable modifier sits on the whole row, so tapping either the text or
                    // the arrow calls seeAllClicked.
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
                            fontFamily=fontFamily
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

        // Using contentPadding instead of a padding modifier lets cards scroll through the 16.sdp
        // edge area rather than being clipped at it.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.sdp),
        ) {
            // No key is passed, so items are tracked by position in the list.
            items(items) { program ->
                itemView(program)
            }
        }

        // Together with the 20.sdp top padding, this fixed gap separates the section from whatever
        // is composed around it.
        Spacer(modifier = Modifier.height(24.sdp))
    }
}
