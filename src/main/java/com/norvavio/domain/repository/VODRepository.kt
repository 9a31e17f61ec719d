/*
 * Declares the calls on single programs: their page, relations, videos and comments, and the
 * signed-in user's favourites, watch history and ratings. Relation-style data (labels, program
 * data, user rating, actors and genres) comes as a raw JsonObject for a mapper to read.
 * GetGenreListUseCase does this with getProgramLabels and LabelsMapper. Video and comment lists
 * come as PagingData, and changes come back as a Set flow.
 */
package com.norvavio.domain.repository

import androidx.paging.PagingData
import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.block.WatchHistory
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.Flow

/**
 * Programs, their videos, comments and the signed-in user's marks on them. Failures come as
 * UseCaseException.
 */
interface VODRepository {
    /**
     * The labels of the items with these ids (comma separated), as the relations call gives them.
     */
    fun getProgramLabels(programIds: String): Flow<JsonObject>
    fun getVodAsset(assetId: String): Flow<List<VODAssetPageResponse>>
    fun getAllRatings(): Flow<List<AgeRatingResponse>>
    /**
     * Unlike BlocksRepository.getProgramData, takes one id and returns the raw object rather than
     * typed ProgramData.
     */
    fun getProgramData(assetId: String): Flow<JsonObject>
    fun getVodAssetUserRating(assetId: String): Flow<JsonObject>

    /**
     * The relations (actors, genres, labels) of the program and its seasons, by id.
     */
    fun getActorsAndGenre(seasonsId: List<String>, assetId: String): Flow<JsonObject>
    fun getActorsWithDescription(assetId: String): Flow<AssetActorsResponse>
    /**
     * The only suspend call here, so it returns the video directly rather than as a Flow.
     */
    suspend fun getVideoByVideoId(videoId: String): VideoResponse
    fun getProgramPromosById(assetId: String, type: String): Flow<PagingData<Video>>
    fun getSeasonPromosById(seasonId: String, type: String): Flow<PagingData<Video>>
    fun getProgramTrailersById(assetId: String, type: String): Flow<PagingData<Video>>
    fun getSeasonTrailersById(seasonId: String, type: String): Flow<PagingData<Video>>
    fun getVideosBySeasonId(seasonId: String, type: String): Flow<PagingData<Video>>
    fun getVODByGenre(genre: String, excludedAssetId: String?): Flow<PagingData<VODAsset>>
    fun getMyFavouritesList(): Flow<PagingData<VODAsset>>
    fun getWatchHistory(): Flow<PagingData<WatchHistory>>
    fun removeFromWatchHistory(programId: String): Flow<Set>
    /**
     * The favourite calls take the program id as an Int, while removeFromWatchHistory takes it as
     * a String.
     */
    fun addProgramToFavourites(programId: Int): Flow<Set>
    fun removeProgramFromFavourites(programId: Int): Flow<Set>
    /**
     * UserRating.value gives the rate: 1 for liked, -1 for disliked. unsetUserRating takes no rate
     * at all.
     */
    fun setUserRating(itemId: String, rate: Int, type: String): Flow<Set>
    fun unsetUserRating(itemId: String, type: String): Flow<Set>
    /**
     * CommentItemType.value ("programs") is a type string these comment calls take. getSubComments
     * pages the replies under one parentId.
     */
    fun getComments(assetId: String, type: String): Flow<PagingData<Comment>>
    fun getSubComments(parentId: String, assetId: String, type: String): Flow<PagingData<Comment>>
    /**
     * parentId may be null, while editComment names its comment by commentId.
     */
    fun addComment(type: String, assetId: String, parentId: String?, comment: String): Flow<Set>
    fun editComment(type: String, assetId: String, commentId: String, comment: String): Flow<Set>
    fun deleteComment(commentId: String): Flow<Set>
}
