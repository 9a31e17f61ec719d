/*
 * Loads grid items for a see-all videos list through getSeeAllVideosPage, with the same flow as
 * the programs source. Each page request carries the fixed filters, and the mapped response keeps
 * only GridItems blocks, whose items are flattened into one list. Pages are numbered from 1, and
 * paging stops at the first empty page.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.data.mapper.block.BlocksMapperV2
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block_v2.BlockV2

class SeeAllVideosPagingSource (
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val blockMapperV2: BlocksMapperV2,
    private val genre: String?,
    private val contentType: String?,
    private val section: String?,
    private val channel: String?
) : PagingSource<Int, BlockV2.GridItems.GridItemsBlockItem>(){

    override fun getRefreshKey(state: PagingState<Int, BlockV2.GridItems.GridItemsBlockItem>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, BlockV2.GridItems.GridItemsBlockItem> {
        return try {
            val pageNumber = params.key ?: 1
            val response = blocksRemoteDataSource.getSeeAllVideosPage(
                genre = genre,
                page = pageNumber.toString(),
                contentType = contentType,
                section = section,
                channelNumber = channel
            )

            val blockResponse = blockMapperV2.mapFromObject(response)

            // The item count comes only from grid blocks, so a page with only other block types
            // counts as empty and ends paging.
            val items = blockResponse.filterIsInstance<BlockV2.GridItems>()
                .flatMap { it.items }

            LoadResult.Page(
                data = items,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (items.isEmpty()) null else pageNumber + 1
            )
        } catch (e: Exception) {
            // Any exception, including a mapping failure, becomes an Error holding what
            // createFromThrowable throws, or e if that call returns normally.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
