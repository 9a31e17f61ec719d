/*
 * Accepts VODAsset values from upstream and forwards each one downstream, wrapped in exactly one
 * Response.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.domain.entity.vod.VODAsset

import kotlinx.coroutines.flow.FlowCollector

class GetVODAssetByIdUseCaseV1ProcessMap1Collector(
    private val collector: FlowCollector<GetVODAssetByIdUseCaseV1.Response>,
) : FlowCollector<VODAsset> {
    override suspend fun emit(value: VODAsset) {
        // Suspends until downstream accepts the item; any exception thrown downstream propagates
        // back up to the producer.
        collector.emit(GetVODAssetByIdUseCaseV1.Response(value))
    }
}
