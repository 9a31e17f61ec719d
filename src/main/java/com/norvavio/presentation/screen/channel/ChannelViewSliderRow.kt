/*
 * Expands a horizontal slider block into one lazy-list item per entry, each rendered by
 * ChannelViewSliderItem. Unlike the genre row there is no cast here, so any item subtype is
 * accepted.
 */
package com.norvavio.presentation.screen.channel

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.navigation.ViewEvents

class ChannelViewSliderRow(
    private val block: BlockV2.HorizontalItemSlider,
    private val onNavigate: (ViewEvents) -> Unit,
    private val context: Context,
) {
    operator fun invoke(scope: LazyListScope) {
        block.items.forEach { item ->
            scope.item {
                // this is the LazyItemScope receiver of scope.item. Entries of unmatched subtypes
                // still take up a slot but draw nothing.
                ChannelViewSliderItem(
                    item = item,
                    onNavigate = onNavigate,
                    context = context,
                )(this)
            }
        }
    }
}
