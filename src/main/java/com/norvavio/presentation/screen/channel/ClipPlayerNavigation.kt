/*
 * Plays a clip by sending a navigation event to the audio or video player route, with the clip's
 * video id and start offset in a PlayerNav bundle.
 */
package com.norvavio.presentation.screen.channel

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ClipPlayerNavigation(
    private val onNavigate: (ViewEvents) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip,
) : () -> Unit {
    override fun invoke() {
        onNavigate(
            ViewEvents.NavigateWithArgs(
                if (item.type == BlockItemType.Audio.typeName) NavigationRoutes.AudioPlayer.screenRout
                else NavigationRoutes.Player.screenRout,
                bundleOf("PlayerNav" to PlayerNav(item.videoId, item.fromSeconds))
            )
        )
    }
}
