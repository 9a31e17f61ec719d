/*
 * Used as a no-argument function, it hides the clear button and marks today's notification ids as
 * cleared, then has the view model store that shared collection and filter by it.
 */
package com.norvavio.presentation.screen.notification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.norvavio.domain.entity.notification.NotificationItem
import com.norvavio.presentation.screen.notification.viewModel.NotificationsViewModel

internal class ClearNotificationsAction(
    private val showClearButton: MutableState<Boolean>,
    private val page: NotificationViewPage,
    private val viewModel: NotificationsViewModel,
    private val userNotificationsToday: State<List<NotificationItem>>
) : () -> Unit {
    override fun invoke() {
        showClearButton.value = false
        page.sharedViewModel.clearedNotifications.apply {
            // Notifications without an id are skipped by mapNotNull, and the view model then holds
            // this same collection, not a copy.
            addAll(userNotificationsToday.value.mapNotNull { it.id })
            viewModel.clearedNotificationsList = this
            viewModel.filterNotifications(this)
        }
    }
}
