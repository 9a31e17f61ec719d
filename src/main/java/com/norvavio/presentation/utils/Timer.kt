/*
 * Debounces a callback: start waits delayMillis (400 ms by default) and then runs onTimeout on the
 * main thread, and cancel stops any pending run.
 */
package com.norvavio.presentation.utils

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer(
    private val delayMillis: Long = 400L,
    private val onTimeout: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var job: Job? = null

    private val runnable = Runnable {
        onTimeout()
    }

    fun start() {
        // Cancelling the old job first means rapid start calls fire only once, after the last
        // call.
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)
            handler.post(runnable)
        }
    }

    fun cancel() {
        job?.cancel()
        // This also drops a callback that was already posted after the delay ended.
        handler.removeCallbacks(runnable)
    }
}
