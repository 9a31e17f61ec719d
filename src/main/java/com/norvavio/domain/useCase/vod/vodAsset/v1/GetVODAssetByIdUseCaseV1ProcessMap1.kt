/*
 * Presents a VODAsset flow as a flow of GetVODAssetByIdUseCaseV1.Response, converting each asset
 * as it passes through.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.domain.entity.vod.VODAsset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetVODAssetByIdUseCaseV1ProcessMap1(
    private val flow: Flow<VODAsset>,
) : Flow<GetVODAssetByIdUseCaseV1.Response> {
    /**
     * Nothing runs until collect is called, and each call re-collects the upstream flow, so a cold
     * upstream restarts for every collector.
     */
    override suspend fun collect(collector: FlowCollector<GetVODAssetByIdUseCaseV1.Response>) {
        flow.collect(
            GetVODAssetByIdUseCaseV1ProcessMap1Collector(
                collector,
            ),
        )
    }
}
