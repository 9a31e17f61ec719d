/*
 * Expands a horizontal slider block into one lazy-list item per genre entry, each drawn by
 * ChannelViewGenreItem with the shared channel id and navigation callback.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.foundation.lazy.LazyListScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.navigation.ViewEvents

class ChannelViewGenreRow(
    private val block: BlockV2.HorizontalItemSlider,
    private val onNavigate:(ViewEvents) -> Unit,
    private val channelId :String,
) {
    operator fun invoke(scope: LazyListScope) {
        block.items.forEach { item ->
            val genre = item as BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceGenre
            scope.item {
                ChannelViewGenreItem(
                    genre,
                    onNavigate = onNavigate,
                    channelId = channelId,
                )(this)
            }
        }
    }
}
