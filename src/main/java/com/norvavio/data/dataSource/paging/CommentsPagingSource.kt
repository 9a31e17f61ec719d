/*
 * Loads one item's comments for a Paging pager by page number, starting at 1, and turns each
 * non-null CommentItem into a Comment. getRefreshKey and load together keep the keys as
 * consecutive page numbers.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.vod.Comment

/**
 * An item's top-level comments, page by page, as SubCommentsPagingSource loads a comment's replies.
 */
class CommentsPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    val assetId: String,
    val type: String,
) : PagingSource<Int, Comment>() {

    /**
     * Derives the anchor page's own key from a neighbour: a prevKey of 2 gives 3, or a nextKey of
     * 2 gives 1. With no anchor it returns null, and load then starts at 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Comment>): Int? = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comment> {
        val pageNumber = params.key ?: 1
        return try {
            val comments = vodRemoteDataSource.getCommentsForAsset(assetId, type, pageNumber).list
                ?.mapNotNull { item ->
                    item?.let {
                        // A missing id or body becomes an empty string and missing answers become
                        // 0; for example, id 42 becomes "42".
                        Comment(
                            id = it.id?.toString() ?: "",
                            parentId = it.parentId?.toString(),
                            userId = it.member?.id,
                            name = it.member?.name,
                            time = it.published,
                            body = it.comment ?: "",
                            answers = it.answers ?: 0
                        )
                    }
                } ?: emptyList()
            // An empty page ends paging.
            LoadResult.Page(
                comments,
                if (pageNumber == 1) null else pageNumber - 1,
                if (comments.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (e: Exception) {
            // The error reported is whatever createFromThrowable throws for e. If that call
            // returns normally, e itself is reported.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
