/*
 * Pages the user's watch history for the Paging library, starting at page 1. Each load requests
 * one page from VODRemoteDataSource and maps the items to WatchHistory. It then sets the keys so
 * that an empty page ends loading and page 1 has no previous page.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block.WatchHistory
import com.norvavio.domain.utils.toDate

class WatchHistoryPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource
) : PagingSource<Int, WatchHistory>() {

    override fun getRefreshKey(state: PagingState<Int, WatchHistory>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Gives the anchor page's own number: prevKey + 1, or nextKey − 1 on the first page.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WatchHistory> {
        val pageNumber = params.key ?: 1
        return try {
            val response = vodRemoteDataSource.getUserWatchingHistory(
                pageNumber = pageNumber
            )

            val watchHistory = response.list?.map { item ->
                WatchHistory(
                    isProgram = item.seasonId == null,
                    mainTitle = item.title.toString(),
                    threeRowTitle = item.programTitle,
                    twoRowTitle = item.seasonTitle,
                    season = item.continueX?.season,
                    episode = item.continueX?.episode,
                    date = item.continueX?.watchedDate.toDate()
                )
            } ?: emptyList()

            val prevKey = if (pageNumber == 1) null else pageNumber - 1
            val nextKey = if (watchHistory.isNotEmpty()) pageNumber + 1 else null

            LoadResult.Page(
                data = watchHistory,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any exception from the request or the mapping is returned as LoadResult.Error
            // instead of being thrown.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
