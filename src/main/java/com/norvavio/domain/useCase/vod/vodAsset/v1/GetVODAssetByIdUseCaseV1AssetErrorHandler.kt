/*
 * Declared on a VODAsset collector, so it fits the Flow.catch lambda shape; hands the failure to
 * NetworkExceptionHandler.createFromThrowable.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.vod.VODAsset

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<VODAsset>.handleAssetError(e: Throwable) {
    NetworkExceptionHandler.createFromThrowable(e)
}
