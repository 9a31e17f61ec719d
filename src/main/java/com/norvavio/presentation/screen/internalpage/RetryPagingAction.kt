/*
 * Retry callback for paging data of any item type, which calls retry on it.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.video.Video

internal class RetryPagingAction(private val episodesPagingData: LazyPagingItems<*>) : () -> Unit {
    override fun invoke() {
        episodesPagingData.retry()
    }
}
