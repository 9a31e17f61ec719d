/*
 * Turns each guest-side tuple of asset pages, actors, user rating JSON and rating list into a
 * mapped VODAsset and emits it downstream. Only the first program of the first page is used. A
 * video is fetched through the use case's repository when that program has a regular last-video
 * id.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.Tuple4
import kotlinx.coroutines.flow.FlowCollector

class GuestVodAssetCollector<T>(
    private val downstream: FlowCollector<VODAsset>,
    private val useCase: GetVODAssetByIdUseCaseV2,
    private val assetId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (assets, actors, userRatingMap, allAssetRatingList) = value as Tuple4<List<VODAssetPageResponse>, AssetActorsResponse, JsonObject, List<AgeRatingResponse>>
        val gson = Gson()
        // An empty assets list or an empty programsobjects list throws IndexOutOfBoundsException
        // here.
        val programsobject = assets[0].programsobjects[0]
        val mapType = object : TypeToken<Map<String, Int>>() {}.type
        // Converts the rating JSON into a String-to-Int map; for example, {"a":3} becomes
        // mapOf("a" to 3).
        val updatedUserRatingMap: Map<String, Int> = gson.fromJson(userRatingMap, mapType)
        // video stays null when the program has no regular last-video id.
        val video = programsobject.lastvideos?.regular?.let {
            this.useCase.vodRepository.getVideoByVideoId(programsobject.lastvideos?.regular.toString())
        }
        val result = programsobject.getMappedVodAssetForGuestV2(
            assetId,
            updatedUserRatingMap,
            actors,
            allAssetRatingList,
            video
        )
        this.downstream.emit(result)
    }
}
