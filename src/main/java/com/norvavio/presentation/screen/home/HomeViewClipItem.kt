/*
 * Renders a clip card inside a horizontal slider with two tap targets, and each tap sends a
 * navigation event through the callback the class keeps. The play action opens a player with the
 * video id and the start offset in seconds. A tap anywhere else on the card opens the clip details
 * for the item's program. Nullable text and image fields become empty strings.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceClip
import com.norvavio.presentation.entity.navigation.ClipDetailsNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.utils.sdp

class HomeViewClipItem(private val onNavigate: (ViewEvents) -> Unit) {
    /**
     * The play route depends on whether item.type equals BlockItemType.Audio.typeName. A match
     * opens the audio player, and any other type value opens the video player. Both routes receive
     * the same PlayerNav bundle under the "PlayerNav" key.
     */
    @Composable
    operator fun invoke(item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip) = HorizontalItemSliderItemSourceClip(
        placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
        title = item.title.orEmpty(),
        description = item.description.orEmpty(),
        image = item.image.orEmpty(),
        width = 160.sdp,
        progress = item.progress,
        onPlayVideo = {
            onNavigate(
                ViewEvents.NavigateWithArgs(
                    route = if (item.type == BlockItemType.Audio.typeName) NavigationRoutes.AudioPlayer.screenRout
                    else NavigationRoutes.Player.screenRout ,
                    args = bundleOf("PlayerNav" to PlayerNav(item.videoId, item.fromSeconds)),
                )
            )
        },
        onItemClicked = {
            onNavigate(
                ViewEvents.NavigateWithArgs(
                    route = NavigationRoutes.Clip_Details.screenRout,
                    args = bundleOf("ClipDetailsNav" to ClipDetailsNav(programId = item.programId)),
                )
            )
        },
    )
}
