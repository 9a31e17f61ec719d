/*
 * Handles the login choice of the login-to-continue dialog. It hides the dialog, stores a pending
 * MessageUs event for this channel in the shared view model, and then navigates to the CheckEmail
 * route.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.PopDestination
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.SharedViewModel

class ChannelLoginNavigation(
    private val sharedViewModel: SharedViewModel,
    private val title: String?,
    private val channelId: String?,
    private val onNavigate: (ViewEvents) -> Unit,
    private val showLoginToContinueDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showLoginToContinueDialog.value = false // Update the state to hide the dialog

        // The stored event wraps the title and channel id in a ChannelNav bundle and pops back to
        // the Channel route. It is written before the CheckEmail navigation below, so it is
        // already set when that route opens.
        sharedViewModel.authBackEvent.value =
            ViewEvents.NavigateWithArgs(
                NavigationRoutes.MessageUs.screenRout, bundleOf(
                    "ChannelNav" to ChannelNav(
                        title,
                        channelId
                    )
                ),
                PopDestination.Route(NavigationRoutes.Channel)
            )
        onNavigate(ViewEvents.NavigateTo(NavigationRoutes.CheckEmail.screenRout))
    }
}
