/*
 * Turns each combined asset tuple from the upstream flow into a nullable VODAsset, handing the
 * work for each tuple to AssetDataForUserCollector.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.Tuple5
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AssetDataForUserFlow(
    private val upstream: Flow<Tuple5<List<VODAssetPageResponse>, JsonObject?, JsonObject?, List<AgeEntity>, JsonObject>>,
    private val useCase: GetVODAssetByIdUseCaseV1,
    private val assetId: String
) : Flow<VODAsset?> {
    override suspend fun collect(collector: FlowCollector<VODAsset?>) {
        // Nothing runs until collect is called, and each call starts a new upstream collection
        // with a new collector.
        upstream.collect(AssetDataForUserCollector(collector, useCase, assetId))
    }
}
