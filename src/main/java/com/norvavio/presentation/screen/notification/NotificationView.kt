/*
 * Composable notifications screen that shows the list, reacts to screen events and opens whatever
 * a tapped notification points to. When it enters composition it calls onAppear and then collects
 * the events flow, turning navigation events into navigateEvent calls, message events into toasts
 * and Load events into the local loading flag. Item taps are routed by object type and link text
 * to a player, channel or program route, or else to an external browser. The caller owns whether
 * the clear-all dialog is visible, through showClearAll and showClearAllDialog, while this
 * composable owns only the loading flag and the sheet state.
 */
package com.norvavio.presentation.screen.notification

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.notification.NotificationItem
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.notification.components.ClearAllNotificationsDialog
import com.norvavio.presentation.screen.notification.components.NotificationsBlockListView
import com.norvavio.presentation.screen.notification.components.NotificationsEvent
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun NotificationView(
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    navigateEvent: (ViewEvents) -> Unit,
    userNotifications: List<NotificationItem>,
    showClearAllDialog: (Boolean) -> Unit,
    lastReadTime: Long,
    showClearAll: Boolean,
    isLoggedIn: Boolean,
    clearGuestNotifications: () -> Unit,
    onLoadMore: () -> Unit,
) {
    val context: Context = LocalContext.current
    // Only ScreenEvent.Load changes this flag, and while it is true AppLoadingView is drawn at the
    // end of the body.
    var isLoading by remember {
        mutableStateOf(false)
    }
    // These are remembered with no key, so each lookup runs once per entry into composition, and
    // the dialog reads the results through .value.
    val clearAllText = remember {
        context.getTranslatedState("Clear_all")
    }

    val cancelText = remember {
        context.getTranslatedState("cancel")
    }
    val clearNotificationsText = remember {
        context.getTranslatedState("Clear_notifications")
    }

    // Both dialog callbacks share this one sheet state, so either of them hides the same sheet.
    val clearAllSheetState: SheetState = rememberModalBottomSheetState()

    // The Unit key makes this block start once per entry into composition and be cancelled on
    // leaving it. onAppear runs before collecting starts.
    LaunchedEffect(Unit) {
        onAppear()
        // collect suspends for as long as the flow stays active, so any code placed after it in
        // this block would not run until the flow completes.
        events.collect { event ->
            when (event) {
                ScreenEvent.NotFound -> {
                    navigateEvent.invoke(
                        ViewEvents
                            .NavigateTo(NavigationRoutes.NotFound.screenRout)
                    )
                }

                ScreenEvent.ClearFocus, ScreenEvent.HideKeyboard -> {
                    // not handled on this screen
                }

                is ScreenEvent.Load -> {
                    isLoading = event.isLoading
                }

                is ScreenEvent.MoveFocus -> {
                    // not handled on this screen
                }

                is ScreenEvent.NavigateTo -> {
                    navigateEvent.invoke(
                        ViewEvents.NavigateTo(
                            event.route
                        )
                    )
                }

                ScreenEvent.Pop, is ScreenEvent.PopEverythingUpTo -> {
                    // not handled on this screen
                }

                is ScreenEvent.PopUpTo -> {
                    navigateEvent.invoke(
                        ViewEvents.PopUpTo(
                            event.route,
                            event.popRoute
                        )
                    )
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    navigateEvent.invoke(
                        ViewEvents.RemoveCurrentAndNavigateTo(
                            event.route
                        )
                    )
                }

                is ScreenEvent.ShowMessageToast -> {
                    // The context captured at composition is used here, so the toast is tied to
                    // the screen's context.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }

                is ScreenEvent.ShowToast -> {
                    // not handled on this screen
                }

                is ScreenEvent.UpdateKeyboard -> {
                    // not handled on this screen
                }
                else -> {}
            }

        }
    }

    val scope = rememberCoroutineScope()

    // The third positional argument is the load-more callback, and lastReadTime is handed to the
    // list unchanged.
    NotificationsBlockListView(lastReadTime, todayUserNotifications = userNotifications, {
        onLoadMore()
    }, onItemClick = {

        when (it.objectType) {
            "channelObject" -> {
                // The live check runs before the channel check, so a link such as
                // "/channel/live/7" opens a player, not the channel page. The audio route is used
                // only when hasLiveAudio is exactly true, and null or false picks the video route.
                if (it.link?.contains("live") == true) {
                    navigateEvent.invoke(
                        ViewEvents.NavigateWithArgs(
                            if (it.hasLiveAudio == true) NavigationRoutes.LiveAudioPlayer.screenRout else NavigationRoutes.LiveVideoPlayer.screenRout,
                            bundleOf(
                                "PlayerNav" to PlayerNav(it.id),
                            )
                        )
                    )
                    // The labelled return leaves only the click lambda, which skips the browser
                    // block further down.
                    return@NotificationsBlockListView

                } else if (it.link?.contains("channel") == true) {
                    // ChannelNav gets both the notification title and the id, so the channel
                    // screen can show a title before it loads anything.
                    navigateEvent.invoke(
                        ViewEvents.NavigateWithArgs(
                            NavigationRoutes.Channel.screenRout,
                            bundleOf(
                                "ChannelNav" to ChannelNav(it.notificationTitle, it.id)
                            )
                        )
                    )
                    return@NotificationsBlockListView

                }
            }

            "vodVideoObject" -> {
                // Audio, video and program items return early and never reach the browser block
                // below. channelObject items whose link matches neither branch, other media types
                // and unknown object types fall through to it.
                if (it.mediaType == "audio") {
                    navigateEvent.invoke(
                        ViewEvents.NavigateWithArgs(
                            NavigationRoutes.AudioPlayer.screenRout,
                            bundleOf(
                                "PlayerNav" to PlayerNav(it.id.toString())
                            )
                        )
                    )
                    // Each early return here and below keeps a handled item from also opening a
                    // browser.
                    return@NotificationsBlockListView

                } else if (it.mediaType == "video") {

                    navigateEvent.invoke(
                        ViewEvents.NavigateWithArgs(
                            NavigationRoutes.Player.screenRout,
                            bundleOf(
                                "PlayerNav" to PlayerNav(it.id.toString())
                            )
                        )
                    )
                    return@NotificationsBlockListView
                }
            }

            "vodProgramObject" -> {
                navigateEvent.invoke(
                    ViewEvents.NavigateWithArgs(
                        NavigationRoutes.ProgramView.screenRout,
                        bundleOf(
                            "ProgramNav" to ProgramNav(it.id)
                        )
                    )
                )
                return@NotificationsBlockListView
            }
        }
        // External links open in the browser; links without a scheme get "http://"
        if (it.link != null && it.link?.contains("examplemedia", ignoreCase = true) == false)
            if (it.link?.contains("https", ignoreCase = true) == true || it.link?.startsWith("http://", ignoreCase = true) == true) {
                val uri = "${it.link}".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } else {
                val uri = "http://${it.link}".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }

    })

    // The dialog appears and disappears only through the caller's flag, so closing it depends on
    // showClearAllDialog(false) reaching the caller.
    if (showClearAll)
        ClearAllNotificationsDialog(
            title = clearNotificationsText.value,
            cancel = cancelText.value,
            clearAll = clearAllText.value,
            onCloseDialog = {

                scope.launch {
                    // hide suspends until the sheet has animated out, and only then is the flag
                    // cleared, so the dialog leaves composition after the animation ends.
                    clearAllSheetState.hide()
                    showClearAllDialog.invoke(false)
                }
            },
            onClearAll = {
                if (isLoggedIn != true) {
                    // Guests clear through a local callback, while logged-in users send
                    // ClearAllNotifications through navigateEvent. In both cases the sheet is
                    // closed right away, without waiting for the clear to finish.
                    clearGuestNotifications.invoke()
                } else
                    navigateEvent.invoke(NotificationsEvent.ClearAllNotifications)
                scope.launch {
                    clearAllSheetState.hide()
                    showClearAllDialog.invoke(false)
                }
            })

    // It is drawn after the list and the dialog, so it sits on top of both while loading.
    if (isLoading)
        AppLoadingView()

}
