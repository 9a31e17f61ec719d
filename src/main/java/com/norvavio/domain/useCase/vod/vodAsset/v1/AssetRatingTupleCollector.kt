/*
 * Puts the JSON object received from an upstream flow into the third slot of a Tuple5, next to
 * four values fixed at construction, and passes the tuple downstream.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.utils.Tuple5
import kotlinx.coroutines.flow.FlowCollector

public class AssetRatingTupleCollector(
    private val collector: FlowCollector<Tuple5<List<VODAssetPageResponse>, JsonObject?, JsonObject?, List<AgeEntity>, JsonObject>>,
    private val assets: List<VODAssetPageResponse>,
    private val programDataJson: JsonObject,
    private val allAssetRatingList: List<AgeEntity>,
    private val userRatingMap: JsonObject
) : FlowCollector<JsonObject?> {
    override suspend fun emit(value: JsonObject?) {
        // Every upstream value, null included, gives exactly one tuple, and the fixed fields are
        // reused unchanged for each emission.
        collector.emit(
            Tuple5(
                assets,
                programDataJson,
                value,
                allAssetRatingList,
                userRatingMap
            )
        )
    }
}
