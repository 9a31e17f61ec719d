/*
 * Loads a season's videos page by page from the remote source and turns the first block's projects
 * in each response into Video items. Page keys are page numbers starting at 1. The list ends only
 * when a page comes back empty. A refresh restarts at the page nearest the anchor position. A
 * cancelled load gives an empty final page, and any other failure gives an error result.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.video.Video
import java.util.concurrent.CancellationException

class EpisodePagingSource(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val seasonId: String,
    private val type: String
) : PagingSource<Int, Video>() {
    override fun getRefreshKey(state: PagingState<Int, Video>): Int? {
        // Recovers the anchor page's own number from its neighbours: prevKey 2 gives 3, and a
        // first page with prevKey null and nextKey 2 gives 1; with no anchor the result is null.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Video> {
        val page = params.key ?: 1
        return try {
            val response = vodRemoteDataSource.getVideosBySeasonId(page, seasonId, type)
            val episodes =
                response.blocks[0].projects.map {
                    Video(
                        id = it.id,
                        image = it.image,
                        progress = it.continueEntity?.progress,
                        duration = it.duration,
                        shareLink = it.share,
                        title = it.title,
                        description = it.description,
                        mediaType = it.mediaType,
                        displayPublished = it.displayPublished,
                        published = it.published,
                        videoDownload = it.videoDownload,
                        fromSecond = it.continueEntity?.continueTime?.toLong()
                    )
                }

            LoadResult.Page(
                episodes,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (episodes.isEmpty()) {
                    null
                } else {
                    page + 1
                }
            )
        } catch (ex: Exception) {
            if(ex is CancellationException) {
                // A cancelled load ends with an empty page instead of an error
                LoadResult.Page(
                    emptyList(),
                    prevKey = null,
                    nextKey = null
                )
            } else {
                // Any other failure is wrapped by the handler and reported as an error.
                // The handler throws the exception it makes.
                LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(ex) }.exceptionOrNull() ?: ex)
            }

        }
    }
}
