/*
 * Passes a failure of the asset flow to NetworkExceptionHandler.createFromThrowable, and the
 * collector emits no value for it.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.vod.VODAsset
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<VODAsset>.handleGuestAssetError(e: Throwable) {
    NetworkExceptionHandler.createFromThrowable(e)
}
