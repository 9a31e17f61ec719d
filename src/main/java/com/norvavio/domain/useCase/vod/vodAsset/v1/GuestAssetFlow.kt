/*
 * Adapts the triples of pages, subtitle JSON and ratings into VODAsset values. Each collect call
 * collects the upstream again through a new GuestAssetCollector wrapped around the caller's
 * collector, so mapping runs once per upstream emission.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuestAssetFlow(
    private val flow: Flow<Triple<List<VODAssetPageResponse>, JsonObject, List<AgeEntity>>>,
    private val useCase: GetVODAssetByIdUseCaseV1,
    private val assetId: String
) : Flow<VODAsset> {
    override suspend fun collect(collector: FlowCollector<VODAsset>) {
        flow.collect(GuestAssetCollector(collector, useCase, assetId))
    }
}
