package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed upstream: continue with an empty JSON object.
internal suspend fun emitEmptyJson(
    collector: FlowCollector<JsonObject>,
    e: Throwable
) = collector.emit(JsonObject())
