/*
 * Composes one clip card of a horizontal slider by handing the clip's fields to the shared clip
 * item composable. Both its play and tap actions send their events through the same onNavigate
 * callback.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceClip
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.utils.sdp

class ChannelClipItem(private val onNavigate: (ViewEvents) -> Unit) {
    @Composable
    operator fun invoke(
        item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip
    ) {
        // A null title, description or image is passed as an empty string through orEmpty. The
        // card width is fixed at 160 sdp, and new navigation actions are built on each
        // composition.
        HorizontalItemSliderItemSourceClip(
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
            image = item.image.orEmpty(),
            width = 160.sdp,
            progress = item.progress,
            onPlayVideo = ClipPlayerNavigation(onNavigate, item),
            onItemClicked = ClipDetailsNavigation(onNavigate, item)
        )
    }
}
