package com.norvavio.presentation.screen.more

import android.util.Log

import com.norvavio.domain.entity.set.Set

import kotlinx.coroutines.flow.FlowCollector

/**
 * ClearFcmTokenCollector it's declared by [object] Keyword Means it's Singleton so it has single Instance.
 * this Collector listens to the [Set] result of clearing the FCM token and logs it.
 */
object ClearFcmTokenCollector : FlowCollector<Set> {
    override suspend fun emit(value: Set) {
        // Only logs the returned set value at warning level; nothing else reacts to it.
        Log.w("FCM", "cleared FCM token: ${value.set}")
    }

}
