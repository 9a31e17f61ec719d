/*
 * Used as a no-argument function, it asks the view model for another page of notifications only
 * when paging is allowed.
 */
package com.norvavio.presentation.screen.notification

import com.norvavio.presentation.screen.notification.viewModel.NotificationsViewModel

internal class LoadMoreNotificationsAction(
    private val viewModel: NotificationsViewModel
) : () -> Unit {
    override fun invoke() {
        if (viewModel.pageNumber <= viewModel.maxPages &&
            !viewModel.isLoadingMore && viewModel.userNotifications.value.isNotEmpty()
        ) {
            // Setting the flag before fetching makes further calls skip while it stays set.
            viewModel.isLoadingMore = true
            viewModel.getUserNotifications()
        }
    }
}
