/*
 * Pages through the programs of one genre, optionally limited to a channel, and builds
 * GenreAssetBlock entries. After each page is mapped, a second call fetches labels for all ids on
 * that page, and these are attached to the entries in place before the page is returned. A failure
 * in either the program fetch or the label fetch turns the whole page into a LoadResult.Error.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.JsonObject
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block.GenreAssetBlock
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.utils.toDate
import kotlinx.coroutines.flow.first

class ProgramsByGenrePagingSource(
    private val id: String,
    private val channelId: String? = null,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val blocksRemoteDataSource: BlocksRemoteDataSource
) : PagingSource<Int, GenreAssetBlock>() {
    override fun getRefreshKey(state: PagingState<Int, GenreAssetBlock>): Int? {
        // For the page nearest the anchor, this returns prevKey + 1 or else nextKey − 1, so a page
        // with prevKey 1 maps to 2.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GenreAssetBlock> {
        return try {
            val pageNumber = params.key ?: 1
            // The channelId is passed as the third positional argument and may be null.
            val response = blocksRemoteDataSource.getGenreAssets(
                type = id,
                page = pageNumber,
                channelId
            )
            // Only the first block with any programs is used. If no block has programs, entries
            // become empty, and paging ends at this page.
            val programsResponse = response.firstOrNull { it.programsobjects.isNotEmpty() }
                ?.programsobjects
            // The publish date is shown unless hidePublishDate is exactly 1, so a null value also
            // shows it. The image is the square full-HD variant, if there is one.
            val entries = programsResponse?.map { program ->
                GenreAssetBlock(
                    title = program.title,
                    objectType = program.objectType,
                    showType = program.type,
                    image = program.allimages?.square?.fullhd,
                    images = program.allimages,
                    id = program.id,
                    description = program.description,
                    logo = program.logo,
                    showPublishDate = program.hidePublishDate != 1,
                    releaseDate = program.releaseDate.toDate(),
                    duration = program.duration?.regular?.format(),
                    seasons = program.countSeasons
                )
            }.orEmpty()
            // Entries without an id are left out of the label request.
            val programIds = entries.mapNotNull { it.id }
            // Get labels for programs
            if (programIds.isNotEmpty()) {
                // The ids are joined with Kotlin's default ", " separator, and only the first
                // emission of the flow is awaited.
                val labelsJson: JsonObject = vodRepository.getProgramLabels(programIds = programIds.joinToString()).first()
                val labelMap = labelsMapper.mapFromObject(labelsJson)

                // Attach each program's labels by its id
                entries.forEach { program ->
                    val labels = labelMap[program.id]
                    if (labels != null) {
                        // Labels are set on the existing objects, so the page returned below
                        // carries them. Programs with no entry in the map keep their current
                        // label.
                        program.label = labels
                    }
                }
            }

            // Page 1 has no previous key. An empty page, including one where no block had
            // programs, stops appending.
            LoadResult.Page(
                data = entries,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if(entries.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (e: Exception) {
            // An exception thrown by the handler becomes the error. Otherwise the original
            // exception is reported.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
