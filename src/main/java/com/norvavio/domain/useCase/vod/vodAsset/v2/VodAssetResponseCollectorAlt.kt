package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second VOD asset collector for mapping emissions into the use-case response.
 */
internal class VodAssetResponseCollectorAlt<T>(
    private val downstream: FlowCollector<GetVODAssetByIdUseCaseV2.Response>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val vodAsset = value as VODAsset
        // Emission suspends until the downstream collector returns, so a slow consumer holds back
        // the source.
        downstream.emit(GetVODAssetByIdUseCaseV2.Response(vodAsset))
    }
}
