/*
 * Pages a season's trailers with the same flow as the promo source, but through
 * getTrailersBySeasonId, keyed by page numbers that start at 1. Each project in the first response
 * block is copied field by field into a Video. The only state is the constructor values, so each
 * load is a separate request for one page.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.video.Video

class SeasonTrailerPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val seasonId: String,
    private val type: String
) : PagingSource<Int, Video>() {
    override fun getRefreshKey(state: PagingState<Int, Video>): Int? {
        // Looks up the closest page twice, and either prevKey plus 1 or nextKey minus 1 gives that
        // page's own number, for example prevKey 4 gives 5.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Video> {
        return try {
            val pageNumber = params.key ?: 1
            // seasonId and type are sent unchanged on every request; only pageNumber varies.
            val trailerResults = vodRemoteDataSource.getTrailersBySeasonId(pageNumber,seasonId,type)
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
            // An empty list ends appending, while a short but non-empty page still requests the
            // next one.
            LoadResult.Page(
                data = trailerResults,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (trailerResults.isEmpty()) null else pageNumber + 1
            )
        } catch (e: Exception) {
            // Here every exception, cancellation included, becomes an Error, and it holds whatever
            // createFromThrowable throws, or e if that call returns normally.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
