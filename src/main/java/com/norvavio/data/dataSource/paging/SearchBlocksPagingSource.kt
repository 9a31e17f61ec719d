/*
 * Loads search results one numbered page at a time for Android Paging. It asks the remote source
 * for search blocks, using a query and filters that stay the same for the life of the source, and
 * turns each returned block into a SearchBlocksEntity. The block's type decides which one of its
 * three lists is filled from its results, and the other two stay null. Page numbers start at 1,
 * forward paging stops at the first empty page, and failures are returned as LoadResult.Error
 * instead of being thrown.
 */
package com.norvavio.data.dataSource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block.BlockType
import com.norvavio.domain.entity.search.SearchBlocksEntity
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.VODAsset

class SearchBlocksPagingSource(
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val query: String,
    private val mpa: Int?,
    private val actor: String?,
    private val genre: String?,
    private val episodesFlag: Boolean,
    private val projectsFlag: Boolean,
    private val relatedProjectsFlag: Boolean
) : PagingSource<Int, SearchBlocksEntity>() {
    /**
     * Works out the page number of the page closest to the last viewed position: one past that
     * page's previous key, or else one before its next key. For example, a page with prevKey 2
     * gives 3, and a first page with nextKey 2 gives 1. It returns null when there is no anchor or
     * no nearby page.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchBlocksEntity>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchBlocksEntity> {
        return try {
            // A null key means the first load, so loading starts at page 1; the remote call takes
            // the page number as a string.
            val page = params.key ?: 1

            val searchBlocksEntityList = blocksRemoteDataSource.getSearchBlocks(
                query = query,
                page = page.toString(),
                mpa = mpa,
                actor = actor,
                genre = genre,
                episodesFlag = episodesFlag,
                projectsFlag = projectsFlag,
                relatedProjectsFlag = relatedProjectsFlag
            ).map { dto ->
                val vodAssetList = if (dto.type == BlockType.ProjectsSolidList.typeName) {
                    // Projects blocks map to VODAsset without all-images data, and a null results
                    // list leaves projects null.
                    dto.searchResults?.map { result ->
                        VODAsset(
                            assetId = result.id,
                            title = result.title,
                            type = result.type,
                            coversOwn = result.coversOwn
                        )
                    }
                } else {
                    null
                }

                // Episode results carry resume data, and the continue entity supplies both
                // progress and the start second, so when it is missing both are null.
                val videoList = if (dto.type == BlockType.EpisodesSolidList.typeName) {
                    dto.searchResults?.map { result ->
                        Video(
                            id = result.id,
                            image = result.image,
                            progress = result.continueEntity?.progress,
                            duration = result.duration,
                            shareLink = result.share,
                            title = result.title,
                            description = result.description,
                            mediaType = result.mediaType,
                            fromSecond = result.continueEntity?.continueTime?.toLong(),
                            displayPublished = result.displayPublished,
                            published = result.published,
                            videoDownload = result.videoDownload,
                        )
                    }
                } else {
                    null
                }

                // Related projects are built like plain projects but also carry allimages.
                val vodAssetRelatedList = if (dto.type == BlockType.ProjectsRelatedSolidList.typeName) {
                    dto.searchResults?.map { result ->
                        VODAsset(
                            assetId = result.id,
                            title = result.title,
                            type = result.type,
                            coversOwn = result.coversOwn,
                            allimages = result.allImages
                        )
                    }
                } else {
                    null
                }


                // When the block type matches none of the three types, all three lists are null,
                // but the block still counts as an item on the page.
                SearchBlocksEntity(
                    projects = vodAssetList,
                    episodes = videoList,
                    relatedProjects = vodAssetRelatedList,
                )
            }

            // Page 1 has no previous key, and otherwise the keys step by one: page 3 gives prev 2
            // and next 4. An empty result list ends forward paging.
            LoadResult.Page(
                data = searchBlocksEntityList,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (searchBlocksEntityList.isNotEmpty()) page + 1 else null
            )
        } catch (e: Exception) {
            // If converting the exception itself throws, that thrown exception is reported; if the
            // conversion returns normally, the original exception is reported.
            LoadResult.Error(runCatching { NetworkExceptionHandler.createFromThrowable(e) }.exceptionOrNull() ?: e)
        }
    }
}
