/*
 * Draws one genre tile in a channel's genre row and links its tap to a genre navigation that also
 * carries the channel id the row was built for.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.explore.components.ExploreGridItemView
import com.norvavio.presentation.utils.sdp

class ChannelViewGenreItem(
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceGenre,
    private val onNavigate: (ViewEvents) -> Unit,
    private val channelId: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The tile is a fixed 103.69 by 57.62 sdp with 8 sdp of end spacing. A null title shows as
        // an empty string, and a new click handler is built on each composition.
        ExploreGridItemView(
            Modifier.padding(end = 8.sdp),
            title = item.title ?: "",
            cover = item.cover,
            width = 103.69.sdp,
            height = 57.62.sdp,
            onClick = ChannelViewGenreNavigation(
                onNavigate = onNavigate,
                genre = item,
                channelId = channelId
            )
        )
    }
}
