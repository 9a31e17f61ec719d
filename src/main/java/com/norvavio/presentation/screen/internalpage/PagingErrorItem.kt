/*
 * Shows a list error view for paging data of any item type, and its retry button makes that paging
 * data retry through RetryPagingAction.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.video.Video
import com.norvavio.presentation.custom_views.ListErrorView

internal class PagingErrorItem(private val episodesPagingData: LazyPagingItems<*>) {
    @Composable
    operator fun invoke() {
        ListErrorView(
            onRetryClicked = RetryPagingAction(episodesPagingData)
        )
    }
}
