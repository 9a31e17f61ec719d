/*
 * Loads grid items for a see-all programs list page by page. Each load requests one page with the
 * fixed genre, content type, section and channel filters. It runs the response through
 * BlocksMapperV2 and flattens the items of every GridItems block into one list. Keys are page
 * numbers starting at 1, and an empty list marks the end.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.data.mapper.block.BlocksMapperV2
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block_v2.BlockV2

class SeeAllProgramsPagingSource(
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val blockMapperV2: BlocksMapperV2,
    private val genre: String?,
    private val contentType: String?,
    private val section: String?,
    private val channel: String?
) : PagingSource<Int, BlockV2.GridItems.GridItemsBlockItem>() {

    override fun getRefreshKey(state: PagingState<Int, BlockV2.GridItems.GridItemsBlockItem>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // Gives the anchor page's own number: prevKey 1 gives 2, or on the first page nextKey
            // 2 gives 1.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, BlockV2.GridItems.GridItemsBlockItem> {
        return try {
            val pageNumber = params.key ?: 1
            val response = blocksRemoteDataSource.getSeeAllProgramsPage(
                genre = genre,
                page = pageNumber.toString(),
                contentType = contentType,
                section = section,
                channelNumber = channel
            )

            val blockResponse = blockMapperV2.mapFromObject(response)

            // Blocks of other BlockV2 subtypes are dropped, and items from several grid blocks are
            // joined in order.
            val items = blockResponse.filterIsInstance<BlockV2.GridItems>()
                .flatMap { it.items }

            // prevKey is null only on page 1, and nextKey is null once a page comes back with no
            // items.
            LoadResult.Page(
                data = items,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (items.isEmpty()) null else pageNumber + 1
            )
        } catch (e: Exception) {
            // The error holds whatever createFromThrowable throws, or the original e if that call
            // returns normally.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
