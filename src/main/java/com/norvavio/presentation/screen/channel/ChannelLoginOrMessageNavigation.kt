/*
 * Decides what the channel's message action does. A logged-in user goes straight to MessageUs with
 * the first item's title and channel id; anyone else has the login-to-continue dialog shown.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ChannelLoginOrMessageNavigation(
    private val isUserLogin: Boolean,
    private val onNavigate: (ViewEvents) -> Unit,
    private val block: BlockV2.ContentBanner,
    private val showLoginToContinueDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // isUserLogin is a constructor value, so this branch follows the login state at
        // construction time, not at the time of invocation.
        if (isUserLogin) {
            onNavigate(
                ViewEvents.NavigateWithArgs(
                    NavigationRoutes.MessageUs.screenRout, bundleOf(
                        "ChannelNav" to ChannelNav(
                            block.items.firstOrNull()?.title,
                            block.items.firstOrNull()?.channelId
                        )
                    )
                )
            )
        } else {
            showLoginToContinueDialog.value =
                true // Update the state to show the dialog
        }
    }
}
