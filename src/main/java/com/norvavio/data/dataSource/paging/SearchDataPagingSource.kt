/*
 * Pages through filtered and sorted search results, building a SearchItemEntity for each returned
 * item. It then attaches labels fetched for the whole page in one repository call. Page numbers
 * start at 1, paging stops at the first empty page, and any failure, including one in the label
 * lookup, becomes a LoadResult.Error.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.search.SearchItemEntity
import com.norvavio.domain.repository.VODRepository
import kotlinx.coroutines.flow.first

class SearchDataPagingSource(
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genre: String?,
    private val type: String?,
    private val contentType: String?,
    private val like: String?,
    private val sortBy: String?,
    private val sortDirection: String?,
) : PagingSource<Int, SearchItemEntity>() {
    /**
     * Uses the same anchor rule: the previous key plus one, or else the next key minus one, gives
     * the page nearest the viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchItemEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchItemEntity> {
        return try {
            val page = params.key ?: 1
            val searchItem = blocksRemoteDataSource.getSearchResultsFlowLess(
                like = like,
                sortBy = sortBy,
                sortDirection = sortDirection,
                type = type,
                contentType = contentType,
                page = page.toString(),
                genre = genre
            )
            // The item id fills both id and itemId, and the image is the original square cover,
            // which is null if any link in that chain is missing.
            val builtSearchList = searchItem.searchListItem.map {
                val searchItemEntity = SearchItemEntity(
                    id = it.itemId,
                    name = it.title,
                    image = it.item?.allimages?.square?.orig,
                    allImages = it.item?.allimages,
                    itemType = it.itemType,
                    itemId = it.itemId
                )
                searchItemEntity
            }

            // Items without an id get no label and are left out of the lookup.
            val programIds = builtSearchList.mapNotNull {
                it.itemId
            }
            if (programIds.isNotEmpty()) {
                // All ids go in one comma-separated string, and only the first value the flow
                // emits is used, so the page waits for that value.
                val response = vodRepository.getProgramLabels(programIds.joinToString()).first()
                val labelMap = labelsMapper.mapFromObject(response)
                builtSearchList.forEach { item ->
                    item.itemId?.let { id ->
                        labelMap[id]?.let {
                            // Labels are set by changing the entities already built, so items
                            // missing from the map keep the label they were built with.
                            item.label = it
                        }
                    }
                }
            }

            // Keys step by one from page 1, so page 2 gives prev 1 and next 3; an empty page ends
            // forward paging.
            LoadResult.Page(
                data = builtSearchList,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (builtSearchList.isNotEmpty()) page + 1 else null
            )
        } catch (e: Exception) {
            // If the exception conversion throws, that exception replaces the original; otherwise
            // the original is kept.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
