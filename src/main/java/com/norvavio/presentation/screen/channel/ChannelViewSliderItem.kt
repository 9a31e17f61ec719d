/*
 * Renders one entry of a channel page slider as a grid tile and picks the click behaviour from the
 * item's subtype. Genre and channel items pass onNavigate and the item to SliderGenreClick or
 * SliderChannelClick. A section item gets SliderSectionClick built only from the Context. All
 * three tiles share the same size, padding and empty-title fallback.
 */
package com.norvavio.presentation.screen.channel

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.explore.components.ExploreGridItemView
import com.norvavio.presentation.screen.home.SliderChannelClick
import com.norvavio.presentation.screen.home.SliderGenreClick
import com.norvavio.presentation.screen.home.SliderSectionClick
import com.norvavio.presentation.utils.sdp

class ChannelViewSliderItem(
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem,
    private val onNavigate: (ViewEvents) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // item is a private val, so each branch smart-casts it to the matched subtype. The
        // branches test the types nested under ItemSourceExplore, not the
        // HorizontalItemSliderBlockItem.ItemSourceGenre that ChannelViewGenreRow casts to, and any
        // other subtype draws nothing.
        when (item) {
            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre -> {
                ExploreGridItemView(
                    Modifier.padding(end = 8.sdp),
                    title = item.title ?: "",
                    cover = item.cover,
                    width = 103.69.sdp,
                    height = 57.62.sdp,
                    onClick = SliderGenreClick(onNavigate = onNavigate, item = item),
                )
            }

            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection -> {
                // Sections pass neither the item nor onNavigate to their handler, so the result of
                // a tap cannot depend on which section tile was pressed.
                ExploreGridItemView(
                    Modifier.padding(end = 8.sdp),
                    title = item.title ?: "",
                    cover = item.cover,
                    width = 103.69.sdp,
                    height = 57.62.sdp,
                    onClick = SliderSectionClick(context = context),
                )
            }

            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel -> {
                ExploreGridItemView(
                    Modifier.padding(end = 8.sdp),
                    title = item.title ?: "",
                    cover = item.cover,
                    width = 103.69.sdp,
                    height = 57.62.sdp,
                    onClick = SliderChannelClick(onNavigate, item),
                )
            }

            else -> {}
        }
    }

}
