package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.domain.entity.user.AgeEntity
import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed upstream: continue with an empty list.
internal suspend fun emitEmptyAgeList(
    collector: FlowCollector<List<AgeEntity>?>,
    e: Throwable
) = collector.emit(emptyList())
