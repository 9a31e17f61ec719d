/*
 * Joins each emitted JSON object with the page list and rating list fixed at construction, and
 * forwards one triple per object.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import kotlinx.coroutines.flow.FlowCollector

class GuestRatingsCollector(
    private val downstream: FlowCollector<Triple<List<VODAssetPageResponse>, JsonObject, List<AgeEntity>>>,
    private val assets: List<VODAssetPageResponse>,
    private val allAssetRatingList: List<AgeEntity>
) : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        // The order is pages, JSON, ratings, which matches how GuestAssetCollector reads first,
        // second and third.
        downstream.emit(Triple(assets, value, allAssetRatingList))
    }
}
