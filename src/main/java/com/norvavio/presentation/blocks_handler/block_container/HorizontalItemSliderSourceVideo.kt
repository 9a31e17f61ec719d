/*
 * Renders a titled horizontal strip of source-video items: a header row with the title and, when
 * allowed and a label exists, a clickable "see all" label with a forward arrow, then a lazily
 * composed row whose cells are drawn entirely by the caller's itemView lambda. One LazyListState
 * is created here and shared by the snap fling behavior and the LazyRow, so snapping follows this
 * row's items. enableSnapFlingBoolean chooses between snapping and the default fling on each
 * recomposition.
 */
package com.norvavio.presentation.blocks_handler.block_container

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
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
import androidx.compose.foundation.lazy.rememberLazyListState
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

/**
 * Titled horizontal slider of source-video items, with an optional "see all" link in the header.
 */
@Composable
fun HorizontalItemSliderSourceVideo(
    title: String,
    enableSnapFlingBoolean: Boolean = false,
    titleFontColor: Color = fontColor,
    items: List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo>,
    shouldShowSeeAll: Boolean,
    seeAllString: String? = null,
    seeAllClicked: () -> Unit,
    itemView: @Composable
        (BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) -> Unit
) {
    val listState = rememberLazyListState()
    // Built on every composition but only used when enableSnapFlingBoolean is true; it is tied to
    // listState so snap positions come from this same list's items.
    val snapFlingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the title at the start and the "see all" link at the end, and the 16
        // horizontal padding matches the LazyRow content padding so the title lines up with the
        // first item.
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
            // Both conditions must hold: with shouldShowSeeAll true but seeAllString null or "",
            // only the title is shown and there is no clickable area; the null check also
            // smart-casts seeAllString for the Text below.
            if (shouldShowSeeAll && !seeAllString.isNullOrEmpty()) {
                // The click handler sits on the whole inner row, so tapping either the label or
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
        Spacer(Modifier.height(8.sdp))
        val fling =
            if (enableSnapFlingBoolean) snapFlingBehavior else ScrollableDefaults.flingBehavior()
        // Horizontal contentPadding insets the first and last items while still letting items
        // scroll through the padded edges instead of being clipped there.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.sdp),
            flingBehavior = fling
        ) {
            // No keys are given, so items are identified by position; an empty list yields an
            // empty row while the header and spacers still take space.
            items(items) {
                itemView(it)
            }
        }
        Spacer(Modifier.height(24.sdp))
    }
}
