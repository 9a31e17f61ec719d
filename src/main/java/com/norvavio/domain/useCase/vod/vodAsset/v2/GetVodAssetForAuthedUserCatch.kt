/*
 * Turns any error on a JSON flow into a single empty JsonObject sent to the collector.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal class GetVodAssetForAuthedUserCatch {

    suspend operator fun invoke(collector: FlowCollector<JsonObject>, e: Throwable) {
        collector.emit(JsonObject())
    }
}
