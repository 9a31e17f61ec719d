/*
 * Declares the Retrofit calls for on-demand video: asset details, ratings, actors, labels, latest
 * content, favourites, comments, videos, watch history and user ratings. Almost every method takes
 * its full address through @Url, so the caller chooses the endpoint at run time. The interface
 * itself fixes only the HTTP verb, the query or form fields and the body type. Some calls return a
 * raw Gson JsonObject that the caller must parse, while the rest map to typed response classes.
 * Only getUserWatchHistory has a fixed relative path, which Retrofit resolves against the client's
 * base URL.
 */
package com.norvavio.data.network.service

import com.google.gson.JsonObject
import com.norvavio.data.data.request.comments.AddCommentsRequest
import com.norvavio.data.data.request.comments.CommentsRequest
import com.norvavio.data.data.request.comments.EditCommentsRequest
import com.norvavio.data.data.request.comments.SubCommentsRequest
import com.norvavio.data.data.request.project.ProjectDataRequest
import com.norvavio.data.data.request.userRating.UserRatingRequest
import com.norvavio.data.data.request.watchHistory.ClearHistoryRequest
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import prilevel.player.data.entity.base.BaseResponse
import com.norvavio.data.data.response.defaultResponse.favourites.MyFavouritesResponse
import com.norvavio.data.data.response.defaultResponse.history.WatchHistoryResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.data.data.response.defaultResponse.vod.comments.AddedCommentResponse
import com.norvavio.data.data.response.defaultResponse.vod.comments.CommentsResponse
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.VODLatestContentResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface VODService {

    /**
     * The program id goes out under the query name "items", and the raw JSON is handed back
     * unparsed.
     */
    @GET
    suspend fun getVODAssetRatingById(
        @Url url: String,
        @Query("items") programId: String,
    ): JsonObject

    /**
     * With encoded = true the comma in "actors,genres" is sent as written rather than
     * percent-encoded. assetId comes after a defaulted parameter, so callers have to pass it by
     * name.
     */
    @GET
    suspend fun getVODAssetActorsAndGenres(
        @Url url: String,
        @Query("relations", encoded = true) relations: String = "actors,genres",
        @Query("id") assetId: String,
    ): JsonObject

    /**
     * There are no query parameters here, so any filters must already be part of url. The response
     * body must be a JSON array.
     */
    @GET
    suspend fun getVODAsset(
        @Url url: String,
    ): List<VODAssetPageResponse>

    /**
     * Every filter has a default, so a call with only url asks for page 1 with landscape images.
     * The empty-string defaults are still sent as empty values. Passing null for genreId drops the
     * genre parameter altogether, which is not the same as the default "0".
     */
    @GET
    suspend fun getVODLatestContent(
        @Url url: String,
        @Query("page") requestedPage: Int = 1,
        @Query("content_type") contentType: String = "",
        @Query("channel") channelId: String = "",
        @Query("genre") genreId: String? = "0",
        @Query("mpa") mpaId: Int = 0,
        @Query("episodes") episodeId: Int = 0,
        @Query("projects") projectId: Int = 1,
        @Query("imgformat[vod_latest_programs]") imgFormat: String = "landscape",
    ): VODLatestContentResponse

    /**
     * By default this asks for the first page of favourite programs.
     */
    @GET
    suspend fun getMyFavouritesList(
        @Url url: String,
        @Query("type") type: String = "programs",
        @Query("page") page: Int = 1,
    ): MyFavouritesResponse

    /**
     * Comments are read with POST, with the filters sent as a JSON body. Sub-comments come back in
     * the same CommentsResponse shape.
     */
    @POST
    suspend fun getCommentsForVideoId(
        @Url url: String,
        @Body body: CommentsRequest,
    ): CommentsResponse

    @POST
    suspend fun getSubCommentsForVideoId(
        @Url url: String,
        @Body body: SubCommentsRequest,
    ): CommentsResponse

    /**
     * Adding and editing both return an AddedCommentResponse.
     */
    @POST
    suspend fun addCommentForVideoId(
        @Url url: String,
        @Body body: AddCommentsRequest,
    ): AddedCommentResponse

    @POST
    suspend fun editCommentForVideoId(
        @Url url: String,
        @Body body: EditCommentsRequest,
    ): AddedCommentResponse

    @FormUrlEncoded
    @POST
    suspend fun deleteCommentForVideo(
        @Url url: String,
        @Field("comment_id") comment_id: String,
    ): BaseResponse

    /**
     * Both defaults are sent unencoded so their commas stay literal. ids goes out as the "id"
     * query parameter.
     */
    @GET
    suspend fun getProgramLabels(
        @Url url: String,
        @Query("relations",encoded = true) relations: String = "labels",
        @Query("fields[labels]",encoded = true) fields: String = "titles,position",
        @Query("id") ids: String,
    ): JsonObject

    /**
     * If program or type is null, Retrofit leaves that parameter out of the query.
     */
    @GET
    suspend fun getVideosByAssetId(
        @Url url: String,
        @Query("page") requestedPage: Int = 1,
        @Query("program") id: String?,
        @Query("type") applyTo: String?
    ): VideoResponse

    /**
     * The video id goes out under the query name "like_id".
     */
    @GET
    suspend fun getVideoByVideoId(
        @Url url: String,
        @Query("like_id") id: String?
    ): VideoResponse

    @GET
    suspend fun getVideosBySeasonId(
        @Url url: String,
        @Query("page") requestedPage: Int = 1,
        @Query("season") id: String?,
        @Query("type") applyTo: String?
    ): VideoResponse

    /**
     * Although this is a POST, it sends no body; the page number travels in the query string.
     */
    @POST("v1/member/history/videos")
    suspend fun getUserWatchHistory(
        @Query("page") page: Int,
    ): WatchHistoryResponse

    @POST
    suspend fun removeFromWatchHistory(
        @Url url: String,
        @Body body: ClearHistoryRequest,
    ): BaseResponse

    /**
     * Adding and removing favourites have identical signatures and differ only in the url the
     * caller passes.
     */
    @GET
    suspend fun addToFavourites(
        @Url url: String,
        @Query("program") programId: Int,
    ): BaseResponse

    @GET
    suspend fun removeFromFavourites(
        @Url url: String,
        @Query("program") programId: Int,
    ): BaseResponse

    /**
     * The response is raw JSON, so the caller must interpret its shape.
     */
    @POST
    suspend fun getProjectData(
        @Url url: String,
        @Body body: ProjectDataRequest
    ): JsonObject

    //region ServiceRouting
    @POST
    suspend fun setUserRating(
        @Url url: String,
        @Body body: UserRatingRequest
    ): BaseResponse

    /**
     * This takes the same body type as setUserRating, so the url alone decides whether a rating is
     * set or cleared.
     */
    @POST
    suspend fun unSetUserRating(
        @Url url: String,
        @Body body: UserRatingRequest
    ): BaseResponse

    /**
     * This returns typed actor data, unlike getVODAssetActorsAndGenres, which returns raw JSON.
     */
    @GET
    suspend fun getAssetActors(
        @Url url: String,
        @Query("program") programId: String
    ): AssetActorsResponse
    //endregion

    @GET
    suspend fun getAllVODAssetRating(
        @Url url: String
    ):List<AgeRatingResponse>
}
