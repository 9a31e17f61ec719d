package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.ActorsAndGenresResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.Programsobject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.useCase.vod.vodAsset.programDataOf
import com.norvavio.domain.useCase.vod.vodAsset.toRelations
import com.norvavio.domain.useCase.vod.vodAsset.toVODAsset
import com.norvavio.domain.useCase.vod.vodAsset.userRatingOf

/**
 * A guest's program page: the program with its relations ([subTitle], by id), age rating and the
 * video it opens with.
 */
fun getMappedVodAssetForGuestV1(
    asset: Programsobject,
    assetId: String,
    subTitle: Map<String, ActorsAndGenresResponse>,
    allAssetRatingList: List<AgeEntity>,
    responseForVideo: VideoResponse?,
): VODAsset = asset.toVODAsset(assetId, subTitle, allAssetRatingList, video = responseForVideo)

/**
 * A signed-in user's program page: the program's page ([assets]) with the user's data of it
 * ([programDataJson]), its relations ([onBoardingData]) and the user's rating ([userRatingMap]);
 * null when the page holds no program.
 */
fun getMappedVodAssetForUserV1(
    assets: List<VODAssetPageResponse>,
    programDataJson: JsonObject?,
    assetId: String,
    onBoardingData: JsonObject?,
    userRatingMap: JsonObject,
    allAssetRatingList: List<AgeEntity>,
    vodVideos: VideoResponse?,
): VODAsset? = assets.firstOrNull()?.programsobjects?.firstOrNull()?.toVODAsset(
    assetId, onBoardingData.toRelations(), allAssetRatingList,
    programData = programDataJson.programDataOf(assetId),
    userRating = userRatingMap.userRatingOf(assetId),
    video = vodVideos
)
