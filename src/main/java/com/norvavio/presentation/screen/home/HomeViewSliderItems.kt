/*
 * Fills a lazy row from a horizontal slider block and picks a tile for each item by its subtype.
 * Genre, section and channel items all render the same fixed-size tile with trailing padding and
 * differ only in the click handler passed in. The genre and channel handlers receive the
 * navigation sink and the item, while the section handler receives only the Context.
 */
package com.norvavio.presentation.screen.home

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.explore.components.ExploreGridItemView
import com.norvavio.presentation.utils.sdp

fun LazyListScope.homeSliderItems(
    slider: BlockV2.HorizontalItemSlider,
    onNavigate: (ViewEvents) -> Unit,
    context: Context,
) {
    for (item in slider.items) {
        // item is called for every slider entry before the type check. An entry of an unmatched
        // type therefore still takes up an empty slot in the list instead of being skipped.
        item {
            // Smart casts on the loop variable let each branch read title and cover from its own
            // subtype.
            when (item) {
                is ItemSourceExplore.ItemSourceGenre -> {
                    ExploreGridItemView(
                        modifier = Modifier.padding(end = 8.sdp),
                        title = item.title.orEmpty(),
                        cover = item.cover,
                        height = 103.69.sdp,
                        width = 57.62.sdp,
                        onClick = SliderGenreClick(onNavigate, item)
                    )
                }

                is ItemSourceExplore.ItemSourceSection -> {
                    ExploreGridItemView(
                        modifier = Modifier.padding(end = 8.sdp),
                        title = item.title.orEmpty(),
                        cover = item.cover,
                        height = 103.69.sdp,
                        width = 57.62.sdp,
                        onClick = SliderSectionClick(context)
                    )
                }

                is ItemSourceExplore.ItemSourceChannel -> {
                    ExploreGridItemView(
                        modifier = Modifier.padding(end = 8.sdp),
                        title = item.title.orEmpty(),
                        cover = item.cover,
                        height = 103.69.sdp,
                        width = 57.62.sdp,
                        onClick = SliderChannelClick(onNavigate, item)
                    )
                }

                else -> Unit
            }
        }
    }
}
