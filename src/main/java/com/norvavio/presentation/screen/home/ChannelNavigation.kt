/*
 * Wraps a channel tap as a no-argument callable. It holds a navigation sink and a channel item,
 * and each invoke() emits one NavigateWithArgs event for the Channel route.
 */
package com.norvavio.presentation.screen.home

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannel
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ChannelNavigation(
    private val onNavigate: (ViewEvents) -> Unit,
    private val channel: ItemSourceChannel,
) : () -> Unit {

    override fun invoke() {
        // The ChannelNav is built from the channel's title and channelId each time invoke() runs,
        // and is stored under the bundle key "ChannelNav".
        onNavigate.invoke(
            ViewEvents.NavigateWithArgs(
                route = NavigationRoutes.Channel.screenRout,
                args = bundleOf(
                    "ChannelNav" to ChannelNav(channel.title, channel.channelId)
                )
            )
        )
    }
}
