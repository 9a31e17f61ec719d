/*
 * Maps each upstream tuple of page, JSON, age-rating, image and actor responses to a VODAsset and
 * forwards it downstream. For each tuple it may first look up a video in the repository. It then
 * passes all parts and the asset id to getMappedVodAssetForUserV2.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.Tuple6
import kotlinx.coroutines.flow.FlowCollector

internal class GetVodAssetForAuthedUserMappingCollector(
    private val collector: FlowCollector<VODAsset>,
    private val useCase: GetVODAssetByIdUseCaseV2,
    private val assetId: String
) : FlowCollector<Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>> {

    override suspend fun emit(value: Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>) {

        val (pages, detailsJson, metaJson, ratingsList, imagesJson, actors) = value
        // Only the first page's first program is read. An empty pages or programsobjects list
        // throws IndexOutOfBoundsException, and a null lastvideos or regular leaves videoId null.
        val videoId = pages[0].programsobjects[0].lastvideos?.regular
        // The repository call runs only when a regular video id exists. Otherwise the mapper gets
        // null as the video, and the asset is still emitted.
        val freemiumVideo =
            if (videoId != null)
                useCase.vodRepository.getVideoByVideoId(pages[0].programsobjects[0].lastvideos?.regular.toString())
            else null
        collector.emit(
            getMappedVodAssetForUserV2(
                pages,
                detailsJson,
                assetId,
                metaJson,
                imagesJson,
                actors,
                freemiumVideo,
                ratingsList,
            )
        )
    }
}
