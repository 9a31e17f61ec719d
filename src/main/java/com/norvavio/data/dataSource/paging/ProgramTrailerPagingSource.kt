/*
 * Pages through the trailers of one asset, numbered from 1, and turns the projects in the first
 * response block into domain Videos. A failure at any step, including the remote call, indexing or
 * mapping, ends as a LoadResult.Error and not as a thrown exception.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.video.Video

class ProgramTrailerPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val assetId: String,
    private val type: String
): PagingSource<Int, Video>() {

    override fun getRefreshKey(state: PagingState<Int, Video>): Int? {
        // Both lookups use the same anchor. The nearest page's prevKey + 1 is tried first, for
        // example 4 gives 5. If there is no prevKey, nextKey − 1 is used, for example 2 gives 1 on
        // the first page.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Video> {
        return try {
            val pageNumber = params.key ?: 1
            val response = vodRemoteDataSource.getTrailersByAssetId(pageNumber, assetId, type)
            val entries = response.blocks[0].projects.map { video ->
                var progress : Double? = null
                // A project with no continue entry keeps progress at null.
                if (video.continueEntity != null) {
                    progress = video.continueEntity?.progress
                }
                Video(
                    id = video.id,
                    image = video.image,
                    progress = progress,
                    duration = video.duration,
                    shareLink = video.share,
                    title = video.title,
                    mediaType = video.mediaType,
                    description = video.description,
                    videoDownload = video.videoDownload,
                    displayPublished = video.displayPublished,
                    published = video.published
                )
            }

            // Keys move one page at a time. An empty result ends appending, and page 1 never
            // offers a previous page.
            LoadResult.Page(
                data = entries,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if(entries.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (e: Exception) {
            // The handler's thrown exception, if any, becomes the error. Otherwise the caught
            // exception is passed through as is.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }

    }
}
