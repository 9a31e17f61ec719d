package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.FlowCollector

/**
 * Named VOD asset collector for mapping emissions into the use-case response.
 */
internal class VodAssetResponseCollector<T>(
    private val downstream: FlowCollector<GetVODAssetByIdUseCaseV2.Response>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a VODAsset throws ClassCastException, which propagates out of the
        // source's collect.
        val vodAsset = value as VODAsset
        downstream.emit(GetVODAssetByIdUseCaseV2.Response(vodAsset))
    }
}
