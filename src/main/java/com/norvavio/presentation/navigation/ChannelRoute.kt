/*
 * Composable destination for the channel screen. It takes the channel id and title from the back
 * stack entry's arguments, wraps the host's bar callbacks, and renders ChannelPage with the shared
 * view model and nav controller.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.screen.channel.ChannelPage
import com.norvavio.presentation.screen.more.SharedViewModel

internal class ChannelRoute(
    private val sharedViewModel: SharedViewModel,
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Null when no ChannelNav parcel was passed, as on a deep-link entry; a value of another
        // type under this key makes the cast throw.
        val channelNav = (entry.arguments?.getParcelable("ChannelNav") as ChannelNav?)

        // The deep-link argument takes precedence over the navigation parcel
        val channelId = (entry.arguments?.getString("Channel_ID") ?: channelNav?.channelId)

        // The title comes only from the parcel, so a deep-link entry gives ChannelPage a null
        // title.
        val title = channelNav?.title

        // Remember, keyed on the lambda, keeps one wrapper instance across recompositions and
        // builds a new one only when the host passes a different lambda.
        val showBottomBarCallback = remember(showBottomBar) { ChannelShowBottomBar(showBottomBar) }
        val setTopBarStateCallback = remember(setTopBarState) { ChannelSetTopBarState(setTopBarState) }

        ChannelPage(
            channelId = channelId,
            title = title,
            sharedViewModel = sharedViewModel,
            showBottomBar = showBottomBarCallback,
            setTopBarState = setTopBarStateCallback,
            navController = navController
        ).Render()
    }
}
