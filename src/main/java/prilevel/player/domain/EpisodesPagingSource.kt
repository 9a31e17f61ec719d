/*
 * Supplies Android Paging with one season's episodes, keyed by page number starting at 1. load
 * asks the remote data source for a page, reads the first block for both the last-page number and
 * the episode list, and derives neighbouring keys. getRefreshKey lets a refresh restart near the
 * page being viewed.
 */
package prilevel.player.domain

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource

class EpisodesPagingSource(
    private val playerRepository: PlayerRemoteDataSource,
    private val seasonId: String
) : PagingSource<Int, VideoEntity>() {

    /**
     * Finds the anchor's page from its neighbours: prevKey 2 gives page 3, and on page 1 the null
     * prevKey falls back to nextKey 2 minus 1.
     */
    override fun getRefreshKey(state: PagingState<Int, VideoEntity>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val closestPage = state.closestPageToPosition(anchorPosition)
        return closestPage?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoEntity> {
        // A null key means the initial load.
        val pageNumber = params.key ?: 1
        val response = try {
            playerRepository.getEpisodesBySeason(seasonId, pageNumber)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        val blocks = response.blocks
        val paging = blocks?.getOrNull(0)
        // Missing blocks or paging data end paging at this page.
        val isLastPage = paging?.paging?.lastPage?.let { it == pageNumber } ?: true

        val projects = response.blocks
            ?.getOrNull(0)
            ?.projects ?: emptyList()

        val prevKey = if (pageNumber == 1) null else pageNumber - 1
        // With lastPage 5, page 3 gets nextKey 4 and prevKey 2, while page 5 gets no nextKey.
        val nextKey = if (isLastPage) null else pageNumber + 1

        return LoadResult.Page(projects, prevKey, nextKey)
    }

}
