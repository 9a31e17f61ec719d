/*
 * Emits an empty age list instead of rethrowing, so the thrown error is discarded.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.domain.entity.user.AgeEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<AgeEntity>>.emitEmptyAgeList(e: Throwable) {
    emit(emptyList())
}
