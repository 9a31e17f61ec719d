/*
 * Loads a season's episode entities page by page through the player data source, with page numbers
 * starting at 1. The end comes from the server's lastPage value, so no extra request is made after
 * the final page. Cancellation is rethrown, and other request failures become error results.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource
import prilevel.player.data.entity.blocks.VideoEntity
import kotlin.coroutines.cancellation.CancellationException

internal class EpisodesPagingSource(
    private val playerRepository: PlayerRemoteDataSource,
    private val seasonId: String
) :
    PagingSource<Int, VideoEntity>() {
    override fun getRefreshKey(state: PagingState<Int, VideoEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoEntity> {
        val pageNumber = params.key ?: 1

        // Failures of this request are returned as LoadResult.Error.
        val response = try {
            playerRepository.getEpisodesBySeason(seasonId, pageNumber)
        } catch (e: CancellationException) {
            // Rethrowing passes coroutine cancellation on to the caller; this catch has to stay
            // before the general one, which would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        // The end comes from the first block's lastPage; missing paging data ends the list.
        val isLastPage =
            response.blocks?.getOrNull(0)?.paging?.lastPage?.let { it == pageNumber } ?: true
        val episodes = response.blocks?.getOrNull(0)?.projects ?: listOf()

        return LoadResult.Page(
            episodes,
            prevKey = if (pageNumber == 1) null else pageNumber - 1,
            nextKey = if (isLastPage) null else pageNumber + 1
        )
    }
}
