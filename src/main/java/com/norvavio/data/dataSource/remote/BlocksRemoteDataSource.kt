/*
 * Declares the backend calls behind page blocks, search, genres, age ratings, clips, schedules and
 * actors. Some return a Flow for the caller to collect, while others are suspend functions that
 * return one response. Many of them take nullable filters.
 */
package com.norvavio.data.dataSource.remote

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.Genres
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.broadcaster.BroadcasterResponse
import com.norvavio.data.data.response.defaultResponse.clips.ClipsResponseItem
import com.norvavio.data.data.response.defaultResponse.homeBlock.GenreAssetsBlockResponse
import com.norvavio.data.data.response.defaultResponse.homeBlock.HomeBlockResponse
import com.norvavio.data.data.response.defaultResponse.programschedule.ProgramScheduleResponseItem
import com.norvavio.data.data.response.defaultResponse.search.SearchResponse
import com.norvavio.domain.entity.player.blocks.BlockEntity
import kotlinx.coroutines.flow.Flow

/**
 * Page blocks, search, genres, ages, clips and schedules from the backend. The parameter names are
 * those the paging sources call by.
 */
interface BlocksRemoteDataSource {
    fun getHomeBlock(): Flow<HomeBlockResponse>
    fun getKidsHomeBlock(): Flow<HomeBlockResponse>
    fun getProgramsPageBlock(): Flow<HomeBlockResponse>
    fun getSeriesPageBlock(): Flow<HomeBlockResponse>
    fun getMoviesPageBlock(): Flow<HomeBlockResponse>
    fun getExplorePageBlock(): Flow<HomeBlockResponse>
    fun getPodcastsPageBlock(): Flow<HomeBlockResponse>
    /**
     * Takes a channel id and yields the same HomeBlockResponse shape as the fixed page getters
     * above.
     */
    fun getChannelPageBlock(id: String): Flow<HomeBlockResponse>
    /**
     * The caller names the endpoint itself instead of choosing a fixed page.
     */
    fun getBlocksByEndpoint(endpoint: String): Flow<HomeBlockResponse>
    fun getSectionBlock(id: String): Flow<HomeBlockResponse>
    /**
     * Yields schedule items, each a channel logo with per-day grids of GridItem.
     */
    fun getProgramScheduleBlock(pageName: String, id: String): Flow<List<ProgramScheduleResponseItem>>
    /**
     * page is an Int here and channelId may be null, whereas the search calls pass page as a
     * String.
     */
    suspend fun getGenreAssets(type: String, page: Int, channelId: String?): List<GenreAssetsBlockResponse>
    suspend fun getSectionAssets(id: String, page: Int): List<GenreAssetsBlockResponse>

    fun getSearchResults(
        like: String?, sort_by: String?, sort_dir: String?, type: String?,
        contentType: String?, page: String?, genre: String?
    ): Flow<SearchResponse>

    /**
     * Takes the same seven filters as getSearchResults but suspends for a single SearchResponse
     * instead of returning a Flow.
     */
    suspend fun getSearchResultsFlowLess(
        like: String?, sortBy: String?, sortDirection: String?, type: String?,
        contentType: String?, page: String?, genre: String?
    ): SearchResponse

    /**
     * Returns domain BlockEntity values rather than a response type; mpa is an Int and the three
     * flags are nullable Booleans.
     */
    suspend fun getSearchBlocks(
        query: String?, page: String?, mpa: Int?, actor: String?, genre: String?,
        episodesFlag: Boolean?, projectsFlag: Boolean?, relatedProjectsFlag: Boolean?
    ): List<BlockEntity>

    fun getGenres(): Flow<ArrayList<Genres>>
    fun getAges(): Flow<ArrayList<AgeRatingResponse>>

    /**
     * Takes the search filters without contentType and adds excludeId.
     */
    suspend fun getRelatedAssets(
        like: String?, sortBy: String?, sortDirection: String?, type: String?,
        pageNumber: String?, genre: String?, excludeId: String?
    ): SearchResponse

    suspend fun getSeeAllProgramsPage(
        genre: String?, page: String?, contentType: String?, section: String?, channelNumber: String?
    ): HomeBlockResponse

    /**
     * Takes the same five nullable filters as getSeeAllProgramsPage.
     */
    suspend fun getSeeAllVideosPage(
        genre: String?, page: String?, contentType: String?, section: String?, channelNumber: String?
    ): HomeBlockResponse

    suspend fun getBroadcasterData(id: String, channelId: String?): BroadcasterResponse
    suspend fun getClips(): List<ClipsResponseItem>
    fun getClipDetails(pageName: String, id: String): Flow<List<ClipsResponseItem>>

    /**
     * Only id and layout are non-filter inputs, and only layout is required; page here is an Int?.
     */
    fun getPageBlock(
        id: String?, layout: String, mpa: Int?, presetBlock: String?, page: Int?,
        section: String?, genre: String?, contentType: String?, channel: String?,
    ): Flow<HomeBlockResponse>

    /**
     * Returns an untyped Gson JsonObject, so parsing the actors and genres is left to the caller.
     */
    fun getActorsAndGenres(assetId: String): Flow<JsonObject>
}
