/*
 * Draws one episode cell of a paged grid. Given an index, it reads that video from the paging data
 * and passes it to EpisodeView, together with the asset, the current show-more and show-less
 * labels, and a play action.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.internalpage.components.EpisodeView

internal class EpisodeGridItem(
    private val promosPagingData: LazyPagingItems<Video>,
    private val assetData: VODAsset,
    private val showMoreText: MutableState<String>,
    private val showLessText: MutableState<String>,
    private val onNavigate: (ViewEvents) -> Unit
) {
    @Composable
    operator fun invoke(
        index: Int,
    ) {

        // The lookup can return null for a placeholder that has not loaded yet, and then nothing
        // is drawn.
        promosPagingData[index]?.let { video ->
            EpisodeView(
                assetData,
                showMoreText.value,
                showLessText.value,
                video,
                PlayVideoNavigation(video, onNavigate)
            )
        }
    }
}
