/*
 * Draws an error cell in a lazy grid; its retry action asks the shared episode paging items to
 * retry failed loads, and the cell keeps no state.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.video.Video
import com.norvavio.presentation.custom_views.ListErrorView

private class ProgramViewEpisodeError13_3(private val episodesPagingData: LazyPagingItems<Video>) {
    @Composable
    fun LazyGridItemScope.invoke() {
        ListErrorView({ episodesPagingData.retry() })
    }
}
