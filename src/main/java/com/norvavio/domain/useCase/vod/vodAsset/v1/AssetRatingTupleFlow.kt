/*
 * Wraps a flow of nullable JSON objects so that collecting it yields Tuple5 values in the shape
 * AssetDataForUserFlow consumes, with the incoming JSON in the third slot.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.utils.Tuple5
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AssetRatingTupleFlow(
    private val upstream: Flow<JsonObject?>,
    private val assets: List<VODAssetPageResponse>,
    private val programDataJson: JsonObject,
    private val allAssetRatingList: List<AgeEntity>,
    private val userRatingMap: JsonObject
) : Flow<Tuple5<List<VODAssetPageResponse>, JsonObject?, JsonObject?, List<AgeEntity>, JsonObject>> {
    override suspend fun collect(
        collector: FlowCollector<Tuple5<List<VODAssetPageResponse>, JsonObject?, JsonObject?, List<AgeEntity>, JsonObject>>
    ) {
        // AssetRatingTupleCollector builds each tuple, so one upstream emission gives one tuple.
        // Here programDataJson is non-null, though the tuple type allows null in that slot.
        upstream.collect(
            AssetRatingTupleCollector(
                collector,
                assets,
                programDataJson,
                allAssetRatingList,
                userRatingMap
            )
        )
    }
}
