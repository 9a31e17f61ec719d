package com.norvavio.domain.useCase.vod.vodAsset.v2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second VOD asset response mapper that wraps each VOD asset into a use-case response.
 */
internal class VodAssetResponseMapperAlt<T>(
    private val source: Flow<T>
) : Flow<GetVODAssetByIdUseCaseV2.Response> {
    override suspend fun collect(collector: FlowCollector<GetVODAssetByIdUseCaseV2.Response>) {
        // The source is typed T, so a value that isn't a VODAsset fails only at emit, as
        // ClassCastException.
        source.collect(VodAssetResponseCollectorAlt(collector))
    }
}
