/*
 * Declares the video-on-demand calls in two styles. Flow-returning methods serve one-off loads and
 * actions. Suspend methods return a whole page response for the paged lists: watch history, season
 * and asset videos, related series, favourites and comments. Several results are a raw JsonObject
 * or the player library's BaseResponse rather than a typed model, so reading their fields is left
 * to the caller.
 */
package com.norvavio.data.dataSource.remote

import com.google.gson.JsonObject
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
import kotlinx.coroutines.flow.Flow

/**
 * Programs, videos, ratings, favourites, history and comments from the backend. The parameter names
 * are those the paging sources call by.
 */
interface VODRemoteDataSource {
    /**
     * An asset page arrives as a list of VODAssetPageResponse, not as a single object.
     */
    fun getVodAsset(assetId: String): Flow<List<VODAssetPageResponse>>
    fun getVodAssetUserRating(assetId: String): Flow<JsonObject>
    fun getAllRatings(): Flow<List<AgeRatingResponse>>
    fun getVodAssetActorsAndGenres(assetId: String): Flow<JsonObject>
    suspend fun getUserWatchingHistory(pageNumber: Int): WatchHistoryResponse
    /**
     * The three season methods and the two asset methods share one shape: the page first, then a
     * nullable id and type, returning one VideoResponse page.
     */
    suspend fun getVideosBySeasonId(page: Int, seasonId: String?, type: String?): VideoResponse
    suspend fun getTrailersBySeasonId(page: Int, seasonId: String?, type: String?): VideoResponse
    suspend fun getPromosBySeasonId(page: Int, seasonId: String?, type: String?): VideoResponse
    suspend fun getTrailersByAssetId(page: Int, assetId: String?, type: String?): VideoResponse
    suspend fun getPromosByAssetId(page: Int, assetId: String?, type: String?): VideoResponse
    fun getActorsWithDescription(assetId: String): Flow<AssetActorsResponse>
    /**
     * The item is named by itemId plus a type, so the same pair of calls can rate different kinds
     * of item; rate is an Int and no range is checked here.
     */
    fun setUserRating(itemId: String, rate: Int, type: String): Flow<BaseResponse>
    fun unSetUserRating(itemId: String, type: String): Flow<BaseResponse>
    /**
     * Favourites take an Int programId, while getProgramData and removeFromWatchHistory take the
     * id as a String.
     */
    fun addProgramToFavourites(programId: Int): Flow<BaseResponse>
    fun removeProgramToFavourites(programId: Int): Flow<BaseResponse>
    fun getProgramData(programId: String): Flow<JsonObject>
    suspend fun getLatestRelatedSeriesByGenre(page: Int, genreId: String?): VODLatestContentResponse
    suspend fun getMyFavouritesList(page: Int): MyFavouritesResponse
    fun removeFromWatchHistory(programId: String): Flow<BaseResponse>
    /**
     * This method takes no page, yet it answers with the same VideoResponse type as the paged
     * video calls.
     */
    suspend fun getVideoByVideoId(videoId: String?): VideoResponse
    suspend fun getCommentsForAsset(assetId: String?, type: String?, page: Int): CommentsResponse
    /**
     * Replies are paged by parentId together with the asset and type; here the page argument is
     * named pageNumber, unlike page in getCommentsForAsset.
     */
    suspend fun getSubCommentsForAsset(parentId: String?, assetId: String?, type: String?, pageNumber: Int): CommentsResponse
    fun addCommentForAsset(type: String, assetId: String, parentId: String?, comment: String): Flow<AddedCommentResponse>
    fun editCommentForAsset(type: String, assetId: String, commentId: String, comment: String): Flow<AddedCommentResponse>
    fun deleteCommentForAsset(commentId: String): Flow<BaseResponse>
    /**
     * ids is one String, so when several program ids are wanted the caller joins them into it.
     */
    fun getProgramLabels(ids: String): Flow<JsonObject>
}
