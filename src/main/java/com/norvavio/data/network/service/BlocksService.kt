/*
 * Retrofit interface for the page-block and catalogue endpoints, in which every method is a
 * suspend GET whose path comes from the caller rather than from an annotation. Retrofit's
 * converter turns each body into the declared type, and a non-2xx response throws from the suspend
 * call. Optional filters are nullable @Query parameters.
 */
package com.norvavio.data.network.service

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
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Page blocks, search, genres, ages, clips and schedules. Every call takes its full URL; a null
 * query value is left out of the request.
 */
interface BlocksService {

    /**
     * Home, kids home and section blocks all share HomeBlockResponse, so only the URL tells them
     * apart.
     */
    @GET
    suspend fun getHomePageBlock(@Url url: String): HomeBlockResponse

    @GET
    suspend fun getKidsHomePageBlock(@Url url: String): HomeBlockResponse

    @GET
    suspend fun getSectionBlocks(@Url url: String): HomeBlockResponse

    @GET
    suspend fun getProgramSchedule(@Url url: String): List<ProgramScheduleResponseItem>

    /**
     * page is a non-null Int, so it is always sent, unlike channelId.
     */
    @GET
    suspend fun getGenreAssets(
        @Url url: String,
        @Query("page") page: Int,
        @Query("channel") channelId: String?,
    ): List<GenreAssetsBlockResponse>

    @GET
    suspend fun getSectionAssets(
        @Url url: String,
        @Query("page") page: Int,
    ): List<GenreAssetsBlockResponse>

    /**
     * page is a String here and in getSearchBlocks and getSeeAllPage, but an Int in
     * getGenreAssets, getSectionAssets and getPageBlock. contentType and excludedAssetId default
     * to null, so callers may leave them out.
     */
    @GET
    suspend fun getSearchResults(
        @Url url: String,
        @Query("like") like: String?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_dir") sortDir: String?,
        @Query("type") type: String?,
        @Query("content_type") contentType: String? = null,
        @Query("page") page: String?,
        @Query("genre") genre: String?,
        @Query("exclude_id") excludedAssetId: String? = null,
    ): SearchResponse

    @GET
    suspend fun getSearchBlocks(
        @Url url: String,
        @Query("query") query: String?,
        @Query("page") page: String?,
        @Query("mpa") mpa: Int?,
        @Query("actor") actor: String?,
        @Query("genre") genre: String?,
        @Query("is_episodes") is_episodes: Int?,
        @Query("is_project") is_project: Int?,
        @Query("is_related_project") is_related_project: Int?,
    ): List<BlockEntity>

    @GET
    suspend fun getGenres(@Url url: String): ArrayList<Genres>

    @GET
    suspend fun getAges(@Url url: String): ArrayList<AgeRatingResponse>

    @GET
    suspend fun getSeeAllPage(
        @Url url: String,
        @Query("genre") genre: String?,
        @Query("page") page: String?,
        @Query("content_type") contentType: String?,
        @Query("section") section: String?,
        @Query("channel") channel: String?,
    ): HomeBlockResponse

    @GET
    suspend fun getBroadcasterData(
        @Url url: String,
        @Query("channel") channelId: String?,
    ): BroadcasterResponse

    @GET
    suspend fun getClips(@Url url: String): List<ClipsResponseItem>

    @GET
    suspend fun getClipDetails(@Url url: String): List<ClipsResponseItem>

    /**
     * This is the most general block call, with every filter nullable. If NetworkInterceptor's
     * custom parameters include mpa, its setQueryParameter replaces the mpa given here.
     */
    @GET
    suspend fun getPageBlock(
        @Url url: String,
        @Query("mpa") mpa: Int?,
        @Query("preset_block") presetBlock: String?,
        @Query("page") page: Int?,
        @Query("section") section: String?,
        @Query("genre") genre: String?,
        @Query("content_type") contentType: String?,
        @Query("channel") channel: String?,
    ): HomeBlockResponse

    /**
     * As VODService.getVODAssetActorsAndGenres: the comma in the relations is sent literally.
     */
    @GET
    suspend fun getActorsAndGenres(
        @Url url: String,
        @Query("relations", encoded = true) relations: String = "actors,genres",
        @Query("id") assetId: String,
    ): JsonObject
}
