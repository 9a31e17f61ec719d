/*
 * Loads the user's favourites list page by page, drops entries without an id and maps the rest to
 * VODAsset. It then fetches labels for all assets on the page in a single request and writes them
 * onto the assets. Page numbers start at 1, and the list ends when a page maps to no assets. Any
 * exception from the request, the mapping or the label lookup becomes an error result, passed
 * through the network exception handler.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.response.defaultResponse.video.Duration
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.VODRepository
import java.util.Date
import kotlinx.coroutines.flow.first

class MyFavouritesListPagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper
) :
    PagingSource<Int, VODAsset>() {
    override fun getRefreshKey(state: PagingState<Int, VODAsset>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VODAsset> {
        val page = params.key ?: 1
        return try {
            val response = vodRemoteDataSource.getMyFavouritesList(page)
            // A missing list gives an empty page, which ends paging.
            val favouritesList =
                response.list?.filter { it.id != null }?.map {
                    val duration = it?.duration?.regular?.let { duration ->
                        Duration(
                            duration.hour,
                            duration.min,
                            duration.sec,
                            duration.total
                        )
                    }
                    VODAsset(
                        it.id,
                        it.title,
                        it.type,
                        publishedDate = Date((it.releaseDate ?: 0) * 1000L),
                        duration = duration,
                        coversOwn = it.coversOwn,
                        allimages = it.allimages,
                        description = it.description,
                        logo = it.logo,
                        countSeasons = it.countSeasons,
                        hidePublishDate = it.hidePublishDate,
                        bannerView = it.bannerView
                    )
                }
                    ?: listOf()

            // Attach the program labels, looked up by asset id, to the loaded assets
            val programIds = favouritesList.mapNotNull { it.assetId }
            // Skips the label request when the page has no asset ids, as on an empty last page.
            if(programIds.isNotEmpty()) {
                // The ids are sent as one comma-separated string, and only the first value the
                // flow emits is used.
                val labels = vodRepository.getProgramLabels(programIds.joinToString()).first()
                val labelsMapped = labelsMapper.mapFromObject(labels)
                favouritesList.forEach {
                    // Assets with no matching label keep whatever label they already had.
                    labelsMapped[it.assetId]?.let { label -> it.label = label }
                }
            }
            LoadResult.Page(
                favouritesList,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (favouritesList.isEmpty()) {
                    null
                } else {
                    page + 1
                }
            )
        } catch (ex: Exception) {
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(ex) }.exceptionOrNull() ?: ex)
        }
    }
}
