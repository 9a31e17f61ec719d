/*
 * Builds a grid item body that shows ListErrorView with a retry handler, so tapping retry asks the
 * episode paging items to reload after a failed load.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.video.Video
import com.norvavio.presentation.custom_views.ListErrorView

fun ProgramViewErrorFirst(episodesPagingData: LazyPagingItems<Video>): @Composable LazyGridItemScope.() -> Unit =
    {
        ListErrorView(ProgramViewErrorFirstRetry(episodesPagingData))
    }
