/*
 * Recovers like the catch handler: any throwable yields one empty JsonObject sent to the
 * collector.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal class GetVodAssetForAuthedUserFallback {

    suspend operator fun invoke(collector: FlowCollector<JsonObject>, e: Throwable) {
        collector.emit(JsonObject())
    }
}
