package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import kotlinx.coroutines.flow.FlowCollector

// Emits an empty actors response for guests when loading fails
internal class GuestActorsFallback {
    /**
     * The error is ignored. One default AssetActorsResponse is emitted in place of a failure.
     */
    suspend operator fun invoke(
        collector: FlowCollector<AssetActorsResponse>,
        e: Throwable
    ) {
        collector.emit(AssetActorsResponse())
    }
}
