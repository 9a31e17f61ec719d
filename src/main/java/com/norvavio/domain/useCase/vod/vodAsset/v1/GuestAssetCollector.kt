/*
 * Maps each combined page list, subtitle JSON and rating list into one VODAsset and passes it
 * downstream. Each upstream triple yields at most one asset. The video lookup runs only when the
 * program names a regular video. Any exception from the lookup or the mapping leaves collect
 * uncaught.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.ActorsAndGenresResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.FlowCollector

class GuestAssetCollector(
    private val downstream: FlowCollector<VODAsset>,
    private val useCase: GetVODAssetByIdUseCaseV1,
    private val assetId: String
) : FlowCollector<Triple<List<VODAssetPageResponse>, JsonObject, List<AgeEntity>>> {
    override suspend fun emit(value: Triple<List<VODAssetPageResponse>, JsonObject, List<AgeEntity>>) {
        val assets = value.first
        val allSelectedLanguageSubtitleList = value.second
        val allAssetRatingList = value.third

        val gson = Gson()

        // A page with no program fails the flow as the signed-in build does; only the first program
        // of the first page is mapped.
        val asset = assets.firstOrNull()?.programsobjects?.firstOrNull() ?: error("The page of $assetId holds no program")
        // Gson reads the subtitle object as a map keyed by its JSON field names; the anonymous
        // TypeToken keeps the generic type, which a plain Map class literal would lose.
        val subTitle: Map<String, ActorsAndGenresResponse> =
            gson.fromJson(allSelectedLanguageSubtitleList, object : TypeToken<Map<String, ActorsAndGenresResponse>>() {}.type)
        val assetAge = asset.lastvideos
        // A null lastvideos or a null regular skips the repository call, so the mapper gets a null
        // video response.
        val responseForVideo: VideoResponse? =
            if (assetAge?.regular != null) useCase.vodRepository.getVideoByVideoId(assetAge.regular.toString()) else null

        downstream.emit(
            getMappedVodAssetForGuestV1(
                asset,
                assetId,
                subTitle,
                allAssetRatingList,
                responseForVideo
            )
        )
    }
}
