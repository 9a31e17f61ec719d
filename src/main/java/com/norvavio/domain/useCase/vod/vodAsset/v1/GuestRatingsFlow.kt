/*
 * Turns a stream of JSON objects into triples by sending the upstream through a
 * GuestRatingsCollector built from the stored pages and rating list. Every triple reuses those
 * same two lists, and each collect call collects the upstream again.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuestRatingsFlow(
    private val flow: Flow<JsonObject>,
    private val assets: List<VODAssetPageResponse>,
    private val allAssetRatingList: List<AgeEntity>
) : Flow<Triple<List<VODAssetPageResponse>, JsonObject, List<AgeEntity>>> {
    override suspend fun collect(collector: FlowCollector<Triple<List<VODAssetPageResponse>, JsonObject, List<AgeEntity>>>) {
        flow.collect(GuestRatingsCollector(collector, assets, allAssetRatingList))
    }
}
