/*
 * Defines the notification screen's events and routes them. navigate hands the clear-dialog,
 * clear-all and read-all events to the view model's onEvent, and sends any other event to the
 * one-argument navigate overload with the nav controller.
 */
package com.norvavio.presentation.screen.notification.components

import androidx.compose.runtime.Immutable
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.notification.viewModel.NotificationsViewModel

sealed class NotificationsEvent : ViewEvents() {

    fun navigate(
        navController: NavHostController,
        viewModel: NotificationsViewModel
    ) {
        // Only these three objects reach the view model; the nav controller is used only by the
        // fallback branch.
        when (this) {
            is ReadAllNotifications -> {
                viewModel.onEvent(this)
            }

            is ClearAllNotifications -> {
                viewModel.onEvent(this)
            }

            is ShowClearAllDialog -> {
                viewModel.onEvent(this)
            }

            else -> this.navigate(navController)
        }
    }

    @Immutable
    data object ShowClearAllDialog : NotificationsEvent()

    @Immutable
    data object ClearAllNotifications : NotificationsEvent()

    @Immutable
    data object ReadAllNotifications : NotificationsEvent()
}
