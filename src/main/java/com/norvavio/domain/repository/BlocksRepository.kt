/*
 * Declares where block-based pages and their contents come from, with every result as a Flow. Page
 * layouts come as lists of BlockV2, except the older home call, which gives Block. Longer lists
 * come as PagingData, which the use cases here cache in a caller's scope. The see-all,
 * broadcaster, genre and clip use cases each call one of these methods inside Metadata.build.
 * GetGenreListUseCase adds labels from VODRepository to what getGenreAssets returns.
 */
package com.norvavio.domain.repository

import androidx.paging.PagingData
import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.data.data.response.defaultResponse.homeBlock.GenreAssetsBlockResponse
import com.norvavio.domain.entity.block.Block
import com.norvavio.domain.entity.block.GenreAssetBlock
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.broadcaster.BroadcasterData
import com.norvavio.domain.entity.search.Genre
import com.norvavio.domain.entity.search.SearchBlocksEntity
import com.norvavio.domain.entity.search.SearchEntity
import com.norvavio.domain.entity.search.SearchItemEntity
import com.norvavio.domain.entity.vod.ProgramData
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import kotlinx.coroutines.flow.Flow

/**
 * The pages of blocks and what is shown in them. Failures come as UseCaseException.
 */
interface BlocksRepository {
    /**
     * Gives the older Block model, while the page calls below give BlockV2.
     */
    fun getHomeBlocks(): Flow<List<Block>>
    fun getHomeBlocksV2(): Flow<List<BlockV2>>
    fun getKidsHomeBlocksV2(): Flow<List<BlockV2>>
    fun getProgramsPageBlock(): Flow<List<BlockV2>>
    fun getSeriesPageBlock(): Flow<List<BlockV2>>
    fun getMoviesPageBlock(): Flow<List<BlockV2>>
    fun getExplorePageBlock(): Flow<List<BlockV2>>
    fun getPodcastsPageBlock(): Flow<List<BlockV2>>
    fun getChannelPageBlock(id: String): Flow<List<BlockV2>>
    /**
     * Takes the endpoint as a string, where each call above names one fixed page.
     */
    fun getBlocksByEndpoint(endpoint: String): Flow<List<BlockV2>>
    fun getSectionsBlock(id: String): Flow<List<BlockV2>>
    /**
     * Layout is the only parameter that cannot be null; each filter may be left null.
     */
    fun getPageBlock(
        id: String?,
        layout: String,
        mpa: Int?,
        presetBlock: String?,
        page: Int?,
        section: String?,
        genre: String?,
        contentType: String?,
        channel: String?,
    ): Flow<List<BlockV2>>

    fun getSectionAssets(id: String, page: Int): Flow<List<GenreAssetsBlockResponse>>
    /**
     * GetGenreListUseCase writes a label into the returned items in place, so these responses are
     * changed after they are emitted.
     */
    fun getGenreAssets(id: String, page: Int): Flow<List<GenreAssetsBlockResponse>>
    fun getGenres(): Flow<List<Genre>>

    /**
     * The signed-in user's data (favourite, where they stopped) of the programs with these ids
     * (comma separated).
     */
    fun getProgramData(programIds: String): Flow<List<ProgramData>>

    /**
     * The relations (actors, genres) of the programs with these ids (comma separated).
     */
    fun getActorsAndGenre(programIds: String): Flow<JsonObject>

    fun getProgramsByGenre(id: String, channelId: String?): Flow<PagingData<GenreAssetBlock>>
    /**
     * GetSeeAllProgramsUseCase and GetSeeAllVideosUseCase pass their request's four filters in
     * this order, and any of them may be null.
     */
    fun getSeeAllPrograms(genre: String?, contentType: String?, section: String?, channel: String?): Flow<PagingData<BlockV2.GridItems.GridItemsBlockItem>>
    fun getSeeAllVideos(genre: String?, contentType: String?, section: String?, channel: String?): Flow<PagingData<BlockV2.GridItems.GridItemsBlockItem>>
    /**
     * GetBroadcasterUseCase pages this and caches it in its request's scope.
     */
    fun getBroadcaster(id: String, channelId: String?): Flow<PagingData<BroadcasterData>>
    fun getProgramSchedule(id: String): Flow<ProgramScheduleItem>
    fun getClips(): Flow<List<ClipsobjectsItem>>
    /**
     * ClipDetailsUseCase passes its clipsMediaType as pageName and its clipId as id. A null item
     * is passed on unchanged in the Response.
     */
    fun getClipDetails(pageName: String, id: String): Flow<ClipsobjectsItem?>
    fun getSearchResults(like: String?, genre: String?, type: String?, contentType: String?): Flow<SearchEntity>
    /**
     * Unlike getSearchResults, gives the results page by page and also takes a sort field and
     * direction.
     */
    fun getSearchResultsPaging(like: String?, genre: String?, type: String?, contentType: String?, sortBy: String?, sortDirection: String?): Flow<PagingData<SearchItemEntity>>
    fun getSearchBlocksPaging(query: String, mpa: Int?, actor: String?, genre: String?, episodesFlag: Boolean, projectsFlag: Boolean, relatedProjectsFlag: Boolean): Flow<PagingData<SearchBlocksEntity>>
}
