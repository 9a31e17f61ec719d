/*
 * Wraps each value from an upstream flow into a Tuple4 that carries it as the third element, next
 * to the asset list, actor response and age-rating list fixed at construction. Each input gives
 * one output tuple. Upstream values must be JsonObject instances.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.utils.Tuple4
import kotlinx.coroutines.flow.FlowCollector

/**
 * Named collector for guest rating mapping.
 * Combines each emitted JsonObject with the assets, actors and rating list into a Tuple4.
 */
internal class GuestVodAssetRatingCollector<T>(
    private val downstream: FlowCollector<Tuple4<List<VODAssetPageResponse>, AssetActorsResponse, JsonObject, List<AgeRatingResponse>>>,
    private val assets: List<VODAssetPageResponse>,
    private val actors: AssetActorsResponse,
    private val allAssetRatingList: List<AgeRatingResponse>
) : FlowCollector<T> {
    /**
     * The same three constructor values go into every tuple this collector emits.
     */
    override suspend fun emit(value: T) {
        // A null or non-JsonObject value throws here, before anything reaches downstream.
        val jsonObject = value as JsonObject
        // emit suspends until downstream handles the tuple, so a slow consumer slows the source.
        downstream.emit(
            Tuple4(
                first = assets,
                second = actors,
                third = jsonObject,
                fourth = allAssetRatingList
            )
        )
    }
}
