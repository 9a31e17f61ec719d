/*
 * Composable destination for the message screen. It reads the title and a numeric channel id from
 * the ChannelNav parcel in the entry's arguments, wraps the bar callbacks, and renders
 * MessageUsPage.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.screen.studio_message.MessageUsPage

internal class MessageUsRoute(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Null if the parcel is absent; a value of another type under this key makes the cast
        // throw.
        val content = (entry.arguments?.getParcelable("ChannelNav") as ChannelNav?)?.title

        // Unlike ChannelRoute, this reads no deep-link Channel_ID; toIntOrNull maps "42" to 42 and
        // a non-numeric or missing id to null.
        val id = (entry.arguments?.getParcelable("ChannelNav") as ChannelNav?)?.channelId?.toIntOrNull()

        // A keyed remember rebuilds each wrapper only when the host passes a different lambda.
        val showBottomBarCallback = remember(showBottomBar) { MessageUsShowBottomBar(showBottomBar) }
        val setTopBarStateCallback = remember(setTopBarState) { MessageUsSetTopBarState(setTopBarState) }

        MessageUsPage(
            title = content,
            channelId = id,
            showBottomBar = showBottomBarCallback,
            setTopBarState = setTopBarStateCallback,
            navController = navController
        ).Render()
    }
}
