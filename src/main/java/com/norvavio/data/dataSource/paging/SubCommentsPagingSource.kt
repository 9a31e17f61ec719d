/*
 * Loads the replies under one parent comment of an asset as numbered pages for the Paging library,
 * starting at page 1. Each load asks VODRemoteDataSource for one page and maps the raw items to
 * Comment values, using empty strings or zero for missing fields. It then works out the
 * neighbouring page keys. getRefreshKey picks which page to reload around the anchor.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.CommentItemType

class SubCommentsPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    val assetId: String,
    val parentId: String,
    val type: String = CommentItemType.Programs.value,
) :
    PagingSource<Int, Comment>() {

    /**
     * The page key of the page closest to the anchor position is returned.
     */
    override fun getRefreshKey(state: PagingState<Int, Comment>): Int? {
        // Recovers the anchor page's own number from its neighbours. A prevKey of 2 gives 3, and a
        // first page with prevKey null and nextKey 2 gives 1. The result is null when there is no
        // anchor.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comment> {
        val pageNumber = params.key ?: 1
        return try {
            val response = vodRemoteDataSource.getSubCommentsForAsset(
                parentId = parentId,
                assetId = assetId,
                type = type,
                pageNumber = pageNumber
            )
            // A null list gives an empty page, which also stops further loads.
            val programSubComments = response.list?.map { item ->
                Comment(
                    id = item?.id?.toString() ?: "",
                    parentId = item?.parentId?.toString() ?: "",
                    userId = item?.member?.id ?: "",
                    name = item?.member?.name ?: "",
                    time = item?.published?.toInt()?.toLong(),
                    body = item?.comment ?: "",
                    answers = item?.answers ?: 0
                )
            } ?: emptyList()
            val prevKey = if (pageNumber == 1) null else pageNumber - 1

            // Page N with items asks for N+1, so the end is only found after one request comes
            // back empty.
            val nextKey = if (programSubComments.isNotEmpty()) pageNumber + 1 else null
            LoadResult.Page(
                programSubComments,
                prevKey,
                nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
