/*
 * Sends a navigation event from a channel banner to a live player. It picks the audio or video
 * route from the first item and passes that item's channel id in a PlayerNav bundle.
 */
package com.norvavio.presentation.screen.channel

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ChannelLiveNavigation(
    private val block: BlockV2.ContentBanner,
    private val onNavigate: (ViewEvents) -> Unit
) : () -> Unit {
    override fun invoke() {
        // An empty banner returns here, so no event is sent at all.
        val item = block.items.firstOrNull() ?: return
        onNavigate(
            ViewEvents.NavigateWithArgs(
                if (item.hasLiveAudio == true) NavigationRoutes.LiveAudioPlayer.screenRout
                else NavigationRoutes.LiveVideoPlayer.screenRout,
                bundleOf(
                    "PlayerNav" to PlayerNav(
                        block.items.firstOrNull()?.channelId
                    )
                )
            )
        )
    }
}
