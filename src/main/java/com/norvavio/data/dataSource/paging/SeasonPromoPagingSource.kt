/*
 * Pages a season's promo videos from the remote source, one page number per request, turning each
 * project of the response's first block into a Video. The Paging library calls load with a null
 * key for the first load, which becomes page 1, and later with the keys returned here. After
 * invalidation it calls getRefreshKey to pick a page near the user's position. A cancellation ends
 * paging with an empty page, and any other failure becomes LoadResult.Error.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.video.Video
import java.util.concurrent.CancellationException

class SeasonPromoPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val seasonId: String,
    private val type: String
) : PagingSource<Int, Video>() {
    override fun getRefreshKey(state: PagingState<Int, Video>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number from a neighbour: prevKey 2 gives 3, and on
            // page 1 prevKey is null, so nextKey 2 minus 1 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Video> {
        return try {
            val pageNumber = params.key ?: 1
            // Only blocks[0] is read, so an empty blocks list throws and is reported through the
            // catch below.
            val videoResults = vodRemoteDataSource.getPromosBySeasonId(pageNumber, seasonId, type)
                .blocks[0].projects.mapIndexed { _, projectResponse ->
                    Video(
                        id = projectResponse.id,
                        image = projectResponse.image,
                        progress = projectResponse.continueEntity?.progress,
                        duration = projectResponse.duration,
                        shareLink = projectResponse.share,
                        title = projectResponse.title,
                        description = projectResponse.description,
                        mediaType = projectResponse.mediaType,
                        displayPublished = projectResponse.displayPublished,
                        videoDownload = projectResponse.videoDownload,
                        published = projectResponse.published,
                    )
                }
            // Page 1 gets no prevKey, and page 3 gets prevKey 2 and nextKey 4 if it returned
            // items. An empty list ends appending.
            LoadResult.Page(
                data = videoResults,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (videoResults.isEmpty()) null else pageNumber + 1
            )
        } catch (e: Exception) {
            // A cancellation yields an empty page with both keys null, so it is not shown as an
            // error and no further page is requested from it.
            if (e is CancellationException) {
                LoadResult.Page(emptyList(), null, null)
            } else {
                // The error carried is whatever createFromThrowable throws; if it returns without
                // throwing, the original e is kept.
                LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
            }
        }
    }
}
