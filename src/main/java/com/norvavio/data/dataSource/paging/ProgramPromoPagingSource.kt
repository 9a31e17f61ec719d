/*
 * Loads numbered pages of promo videos for one asset and converts each project in the response's
 * first block into a domain Video. Pages start at 1. The load method treats a missing key as 1,
 * and getRefreshKey works the page number back out from the page nearest the anchor.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.video.Video

class ProgramPromoPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val assetId: String,
    private val type: String
): PagingSource<Int, Video>() {

    override fun getRefreshKey(state: PagingState<Int, Video>): Int? {
        // This gives the anchor's own page number. A page with prevKey 2 gives 3. The first page
        // has no prevKey, so its nextKey of 2 minus 1 gives 1. The result is null before anything
        // is shown.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Video> {
        return try {
            val pageNumber = params.key ?: 1
            val response = vodRemoteDataSource.getPromosByAssetId(pageNumber, assetId, type)
            // If the blocks list is empty, this line throws, and the catch below reports it as an
            // error.
            val entries = response.blocks[0].projects.map { video ->
                var progress : Double? = null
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

            // Page 1 has no previous key. An empty page sets nextKey to null, which stops further
            // appends.
            LoadResult.Page(
                data = entries,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if(entries.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (e: Exception) {
            // If the handler throws, the exception it throws becomes the error. If it returns
            // normally, the original exception is used.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }

    }
}
