/*
 * Turns a tap on a channel slider item into a navigation request: calling the object hands
 * onNavigate a NavigateWithArgs event for the Channel route, carrying the item's title and channel
 * id.
 */
package com.norvavio.presentation.screen.channel

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ChannelViewChannelNavigation(
    private val onNavigate: (ViewEvents) -> Unit,
    private val channel: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannel,
) : () -> Unit {
    override fun invoke() {
        onNavigate(
            ViewEvents.NavigateWithArgs(
                NavigationRoutes.Channel.screenRout,
                bundleOf("ChannelNav" to ChannelNav(
                    title = channel.title,
                    channelId = channel.channelId,
                )),
            ),
        )
    }
}
