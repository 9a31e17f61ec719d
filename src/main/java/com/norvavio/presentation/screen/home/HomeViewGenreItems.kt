/*
 * Adds genre tiles to a lazy list, one entry per block item. Each entry is a fixed-size grid tile
 * that, when tapped, sends a navigation event to the Category route carrying that genre.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceGenre
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.explore.components.ExploreGridItemView
import com.norvavio.presentation.utils.sdp

fun LazyListScope.genreItems(
    block: BlockV2.HorizontalItemSlider,
    onNavigate: (ViewEvents) -> Unit,
) {
    for (item in block.items) {
        // The cast assumes every item in the block is a genre. Any other item type throws
        // ClassCastException while the list content is being built, not when the tile is tapped.
        val genre = item as ItemSourceGenre
        // Each genre gets its own item call, so the row has exactly as many entries as
        // block.items.
        item {
            // The tile shows an empty string when the title is null, but the ExploreNav stored
            // under the key "ExploreNav" keeps the raw, possibly null title together with genreId.
            ExploreGridItemView(
                modifier = Modifier.padding(end = 8.sdp),
                title = genre.title.orEmpty(),
                cover = genre.cover,
                height = 103.69.sdp,
                width = 57.62.sdp,
                onClick = {
                    onNavigate.invoke(
                        ViewEvents.NavigateWithArgs(
                            route = NavigationRoutes.Category.screenRout,
                            args = bundleOf(
                                "ExploreNav" to ExploreNav(
                                    title = genre.title,
                                    genreId = genre.genreId
                                )
                            )
                        )
                    )
                }
            )
        }
    }
}
