package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.Programsobject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.useCase.vod.vodAsset.programDataOf
import com.norvavio.domain.useCase.vod.vodAsset.toRelations
import com.norvavio.domain.useCase.vod.vodAsset.toVODAsset
import com.norvavio.domain.useCase.vod.vodAsset.userRatingOf
import com.norvavio.domain.utils.Tuple4
import com.norvavio.domain.utils.Tuple6

/**
 * A guest's program page: the program with its described actors, age rating, the video it opens
 * with and the rating kept for it in [userRatingMap].
 */
fun Programsobject.getMappedVodAssetForGuestV2(
    assetId: String,
    userRatingMap: Map<String, Int>,
    actors: AssetActorsResponse,
    allAssetRatingList: List<AgeRatingResponse>,
    video: VideoResponse?,
): VODAsset = toVODAsset(
    assetId, emptyMap(), allAssetRatingList, actors.list, userRating = UserRating.of(userRatingMap[assetId]), video = video
)

/**
 * A signed-in user's program page: the program's page ([pages]) with the user's data of it, its
 * relations, the user's rating, the described actors and the video the user goes on with.
 */
fun getMappedVodAssetForUserV2(
    pages: List<VODAssetPageResponse>,
    programData: JsonObject,
    assetId: String,
    actorsAndGenre: JsonObject,
    userRating: JsonObject,
    actors: AssetActorsResponse,
    freemiumVideo: VideoResponse?,
    ratingsList: List<AgeRatingResponse>,
): VODAsset = pages[0].programsobjects[0].toVODAsset(
    assetId, actorsAndGenre.toRelations(), ratingsList, actors.list,
    programData = programData.programDataOf(assetId),
    userRating = userRating.userRatingOf(assetId),
    video = freemiumVideo
)

/**
 * The video the program's play button starts (its latest regular one), or null when it has none.
 */
private suspend fun GetVODAssetByIdUseCaseV2.videoOf(pages: List<VODAssetPageResponse>): VideoResponse? =
    pages[0].programsobjects[0].lastvideos?.regular?.let { vodRepository.getVideoByVideoId(it) }

/**
 * A guest's program page from (page, described actors, relations, age ratings).
 */
suspend fun Tuple4<List<VODAssetPageResponse>, AssetActorsResponse, JsonObject, List<AgeRatingResponse>>.toVODAsset(
    useCase: GetVODAssetByIdUseCaseV2,
    assetId: String,
): VODAsset = first[0].programsobjects[0].toVODAsset(
    assetId, third.toRelations(), fourth, second.list, video = useCase.videoOf(first)
)

/**
 * A signed-in user's program page from (page, program data, relations, age ratings, user rating,
 * described actors).
 */
suspend fun Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>.toVODAsset(
    useCase: GetVODAssetByIdUseCaseV2,
    assetId: String,
): VODAsset = getMappedVodAssetForUserV2(first, second, assetId, third, fifth, sixth, useCase.videoOf(first), fourth)
