/*
 * Error handler for the actors stream: given the collector and a throwable, it emits one
 * AssetActorsResponse built with no arguments.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetVodAssetForAuthedUserEmptyActors {

    suspend operator fun invoke(collector: FlowCollector<AssetActorsResponse>, e: Throwable) {
        collector.emit(AssetActorsResponse())
    }
}
