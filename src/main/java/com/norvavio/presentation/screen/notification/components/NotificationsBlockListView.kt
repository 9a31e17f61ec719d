/*
 * Renders the user's notifications as a scrolling column and asks the caller for more whenever the
 * list is scrolled to its end. A snapshot flow watches the scroll state and calls onLoadMore,
 * while each row is drawn by NotificationListItem with lastReadTime passed through; an empty list
 * shows a translated placeholder instead.
 */
package com.norvavio.presentation.screen.notification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import com.norvavio.domain.entity.notification.NotificationItem
import com.norvavio.presentation.theme.bgColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun NotificationsBlockListView(
    lastReadTime: Long,
    todayUserNotifications: List<NotificationItem>,
    onLoadMore: () -> Unit,
    onItemClick: (NotificationItem) -> Unit
) {
    val context = LocalContext.current
    // Remembered without keys, so the translated state is looked up once and kept across
    // recompositions; a later context change does not refresh it.
    val emptyNotificationsText by remember {
        getTranslatedState(context, "Empty_notifications")
    }
    val listState = rememberLazyListState()
    // Request more items once the last item becomes visible
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the pair changes, so onLoadMore fires once per new index
        // and total combination at the end. The visible-item count is read at collect time.
        // Example: first visible 7, 3 visible, 10 total gives 7 + 3 >= 10, so more are requested.
        // The empty-state text also counts as an item, so an empty list (0 + 1 >= 1) requests more
        // too.
        snapshotFlow {
            Pair(
                listState.firstVisibleItemIndex,
                listState.layoutInfo.totalItemsCount
            )
        }.collect { (firstVisibleIndex, totalItems) ->
            if (totalItems > 0 && firstVisibleIndex + listState.layoutInfo.visibleItemsInfo.size >= totalItems) {
                onLoadMore()
            }
        }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
        state = listState,
        contentPadding = PaddingValues(
            start = 22.sdp,
            top = 20.sdp,
            end = 22.sdp,
            bottom = 55.sdp,
        ),
        verticalArrangement = Arrangement.spacedBy(35.sdp)
    ) {
        if (todayUserNotifications.isNotEmpty()) {
            // Entries with a null timeStamp render nothing.
            items(todayUserNotifications) { item ->
                item.timeStamp?.let {
                    val notificationItemTime = (it).toLong()
                    NotificationListItem(item, lastReadTime) { notificationItem ->
                        onItemClick(notificationItem)
                    }
                }
            }
        }
        // Empty state
        if (todayUserNotifications.isEmpty()) {
            item {
                Text(
                    text = emptyNotificationsText,
                    color = fontColor,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                )
            }
        }
    }
}
