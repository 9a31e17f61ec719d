package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Named VOD asset response mapper that wraps each VOD asset into a use-case response.
 */
internal class VodAssetResponseMapper(
    private val source: Flow<VODAsset>
) : Flow<GetVODAssetByIdUseCaseV2.Response> {
    override suspend fun collect(collector: FlowCollector<GetVODAssetByIdUseCaseV2.Response>) {
        // Each collect re-runs the source; every VODAsset becomes exactly one Response, in order,
        // and an empty source emits nothing.
        source.collect(VodAssetResponseCollector(collector))
    }
}
