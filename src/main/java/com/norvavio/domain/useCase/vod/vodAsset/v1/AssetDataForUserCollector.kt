package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.Tuple5
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream Tuple5 to exactly one VODAsset and forwards it, in upstream order.
 */
public class AssetDataForUserCollector(
    private val collector: FlowCollector<VODAsset?>,
    private val useCase: GetVODAssetByIdUseCaseV1,
    private val assetId: String
) : FlowCollector<Tuple5<List<VODAssetPageResponse>, JsonObject?, JsonObject?, List<AgeEntity>, JsonObject>> {
    override suspend fun emit(value: Tuple5<List<VODAssetPageResponse>, JsonObject?, JsonObject?, List<AgeEntity>, JsonObject>) {
        // Only element 0 of assets and of its programsobjects is read. An empty list at either
        // level fetches no video, and the mapping gives null.
        val (assets, programDataJson, onBoardingData, allAssetRatingList, userRatingMap) = value

        // The latest regular video is only fetched when the first program references one.
        val vodVideos = assets.firstOrNull()?.programsobjects?.firstOrNull()?.lastvideos?.regular?.let {
            useCase.vodRepository.getVideoByVideoId(assets[0].programsobjects[0].lastvideos?.regular.toString())
        }

        // The video lookup finishes before this emit, so downstream never sees an asset without
        // its fetched video.
        collector.emit(
            getMappedVodAssetForUserV1(
                assets,
                programDataJson,
                assetId,
                onBoardingData,
                userRatingMap,
                allAssetRatingList,
                vodVideos
            )
        )
    }
}
