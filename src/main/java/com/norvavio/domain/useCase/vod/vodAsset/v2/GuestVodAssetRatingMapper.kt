/*
 * A cold Flow that pairs each JsonObject from source with a fixed asset list, actor response and
 * rating list, and emits the result as a Tuple4 through GuestVodAssetRatingCollector. Nothing runs
 * until collect is called. Each collect call collects source again with a new collector, so any
 * upstream work is repeated for each collector.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.utils.Tuple4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Named flow mapper for guest rating mapping.
 */
internal class GuestVodAssetRatingMapper(
    private val source: Flow<JsonObject>,
    private val assets: List<VODAssetPageResponse>,
    private val actors: AssetActorsResponse,
    private val allAssetRatingList: List<AgeRatingResponse>
) : Flow<Tuple4<List<VODAssetPageResponse>, AssetActorsResponse, JsonObject, List<AgeRatingResponse>>> {
    /**
     * Returns only when source completes; exceptions from source or from the downstream collector
     * propagate out of this call.
     */
    override suspend fun collect(
        collector: FlowCollector<Tuple4<List<VODAssetPageResponse>, AssetActorsResponse, JsonObject, List<AgeRatingResponse>>>
    ) {
        // The collector's T is inferred as JsonObject from source, which matches its cast.
        source.collect(
            GuestVodAssetRatingCollector(
                downstream = collector,
                assets = assets,
                actors = actors,
                allAssetRatingList = allAssetRatingList
            )
        )
    }
}
