/*
 * Renders the notifications page and wires it to a NotificationsViewModel resolved through Koin.
 * Render collects the view model's flows with the lifecycle and sets both bars on each
 * composition. It then hands NotificationView the data and callbacks that send events back to the
 * view model or on to navigation. showClearButton is the page's only local state: the top-bar
 * button reads it, and the clear action is handed it.
 */
package com.norvavio.presentation.screen.notification

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.notification.components.NotificationsEvent
import com.norvavio.presentation.screen.notification.viewModel.NotificationsViewModel
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

/**
 * The notifications page: the user's notifications from NotificationsViewModel, marked read once
 * shown, with a clear-all action in the top bar. A guest's cleared notifications are kept in the
 * shared view model.
 */
class NotificationViewPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val nav: NavHostController,
    val sharedViewModel: SharedViewModel
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel = koinViewModel<NotificationsViewModel>()
        // Events flow only while the lifecycle is at least STARTED. The flow is rebuilt only when
        // one of the two remember keys changes.
        val events = remember(viewModel.events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }
        // Kept as a State rather than delegated. The top-bar lambda and ClearNotificationsAction
        // read the list's value when they run, not its value at this composition.
        val userNotifications = viewModel.userNotifications.collectAsStateWithLifecycle()
        val lastReadTime by viewModel.lastReadTime.collectAsStateWithLifecycle()
        val showClearAll by viewModel.showClearAllDialog.collectAsStateWithLifecycle()
        val isLoggedIn by viewModel.isUserLogin.collectAsStateWithLifecycle()
        // Starts true and has no key, so it lasts as long as this composition does. It is passed
        // to ClearNotificationsAction along with the list.
        val showClearButton = remember { mutableStateOf(true) }
        // Both strings are remembered without keys, so they are fetched once per composition even
        // if the context changes.
        val title by remember { getTranslatedState(context, "notifications") }
        val clearAllText by remember { getTranslatedState(context, "Clear_all") }

        // Once the list has been shown, all of it counts as read (the member's read index on the
        // server, a guest's local read time); what was new stays marked until the page is left.
        LaunchedEffect(userNotifications.value.isNotEmpty()) {
            // The effect's key is only whether the list is non-empty. It fires when the list first
            // fills, not when more pages are added. With 0 items the key is false and nothing is
            // sent; at 20 items it becomes true and the event is sent once; at 40 items it stays
            // true and the event is not sent again.
            if (userNotifications.value.isNotEmpty()) viewModel.onEvent(NotificationsEvent.ReadAllNotifications)
        }
        // Both bar calls run on every composition of this page, not just once.
        showBottomBar(true)
        setTopBarState(TopAppBarState.Navigation(title) {
            // The button shows only while the flag is true and there is at least one notification.
            if (showClearButton.value && userNotifications.value.isNotEmpty()) {
                TextButton(onClick = { viewModel.onEvent(NotificationsEvent.ShowClearAllDialog) }) {
                    Text(text = clearAllText, color = buttonColor)
                }
            }
        })
        // navigateEvent gives a NotificationsEvent its own navigate, which also takes the view
        // model. Any other event navigates with the controller alone.
        NotificationView(
            events = events,
            onAppear = { viewModel.getUserInfo(context) },
            navigateEvent = { event ->
                if (event is NotificationsEvent) event.navigate(nav, viewModel) else event.navigate(nav)
            },
            userNotifications = userNotifications.value,
            showClearAllDialog = { viewModel.showClearAllDialog(it) },
            lastReadTime = lastReadTime,
            showClearAll = showClearAll,
            isLoggedIn = isLoggedIn,
            clearGuestNotifications = ClearNotificationsAction(showClearButton, this, viewModel, userNotifications),
            onLoadMore = LoadMoreNotificationsAction(viewModel),
        )
    }
}
