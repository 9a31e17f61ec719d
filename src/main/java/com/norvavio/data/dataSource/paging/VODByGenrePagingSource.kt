/*
 * Pages related VOD assets for the Paging library, filtered by genre, type, text and sort options,
 * with one asset id excluded. Each load fetches one numbered page from BlocksRemoteDataSource and
 * maps the search items to VODAsset. It then makes a second request for the labels of those ids
 * and writes any label found onto the matching asset before the page is returned. Both requests
 * run inside one try, so a failure in either one fails the whole page.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.response.defaultResponse.video.Duration
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.VODRepository
import kotlinx.coroutines.flow.first
import java.util.Date
import java.util.concurrent.CancellationException

class VODByGenrePagingSource(
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genre: String?,
    private val type: String?,
    private val like: String?,
    private val sortBy: String?,
    private val sortDirection: String?,
    private val excludedAssetId: String?
) : PagingSource<Int, VODAsset>() {

    override fun getRefreshKey(state: PagingState<Int, VODAsset>): Int? {
        // Returns the anchor page's own key: one above its prevKey, or one below its nextKey when
        // it is the first page.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VODAsset> {
        // The key is null on the initial load, so paging starts at page 1. The remote call takes
        // the page number as a string.
        val pageNumber = params.key ?: 1
        try {
            val response = blocksRemoteDataSource.getRelatedAssets(
                like = like,
                sortBy = sortBy,
                sortDirection = sortDirection,
                type = type,
                pageNumber = pageNumber.toString(),
                genre = genre,
                excludeId = excludedAssetId,
            )
            val vodAssets = response.searchListItem.map {
                VODAsset(
                    assetId = it.itemId,
                    type = it.contentType,
                    allimages = it.item?.allimages,
                    title = it.item?.title,
                    publishedDate = Date((it.item?.releaseDate?.toLong() ?: 0L) * 1000),
                    countSeasons = it.item?.countSeasons,
                    duration = Duration(
                        hour = it.item?.duration?.hour,
                        min = it.item?.duration?.min,
                        sec = it.item?.duration?.sec,
                        total = it.item?.duration?.total
                    ),
                    hidePublishDate = it.item?.hidePublishDate,
                    description = it.item?.description,
                    bannerView = it.item?.bannerView,
                )
            }

            // Extract non-null assetIds
            val assetIds = vodAssets.mapNotNull { it.assetId }

            // The labels request is skipped when no asset on the page has an id.
            if (assetIds.isNotEmpty()) {
                // Call the labels endpoint
                val labelsJson = vodRepository.getProgramLabels(assetIds.joinToString()).first()
                val labelMap = labelsMapper.mapFromObject(labelsJson)

                // Set labels for each asset that has one
                vodAssets.forEach { asset ->
                    val label = labelMap[asset.assetId]
                    // Assets with no entry in the map keep whatever label they already had.
                    if (label != null) {
                        asset.label = label
                    }
                }
            }


            // Page 1 has no previous page, and a page with no items ends paging.
            val prevKey = if (pageNumber == 1) null else pageNumber - 1
            val nextKey = if (vodAssets.isEmpty()) null else pageNumber + 1
            return LoadResult.Page(
                vodAssets,
                prevKey,
                nextKey
            )
        } catch (e: Exception) {
            return when (e) {
                is CancellationException -> LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null
                )

                else -> LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
            }
        }
    }
}
