/*
 * Logs whether FCM token registration worked, treating a Set whose set value equals 1 as success
 * and any other value as failure.
 */
package com.norvavio.presentation.screen.more

import android.util.Log

import com.norvavio.domain.entity.set.Set

import kotlinx.coroutines.flow.FlowCollector

internal class SaveFcmTokenCollector(
    token: String,
) : FlowCollector<Set> {
    override suspend fun emit(value: Set) {
        if (value.set != 1) {
            Log.w("FCM", "failed registered FCM token")
        } else {
            Log.w("FCM", "success registered FCM token")
        }
    }
}
