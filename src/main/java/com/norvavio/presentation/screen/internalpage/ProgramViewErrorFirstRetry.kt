/*
 * Retry callback: invoking it calls retry() on the held episode paging items to try the failed
 * load again.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.video.Video

class ProgramViewErrorFirstRetry(private val episodesPagingData: LazyPagingItems<Video>) : () -> Unit {
    override fun invoke() {
        episodesPagingData.retry()
    }
}
