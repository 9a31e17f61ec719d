/*
 * Copies loading events from a ScreenEvent flow into a Compose state. Each Load event sets the
 * state to its isLoading value, and all other events are ignored.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.runtime.MutableState
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

private class LoadingStateCollector(
    private val loadingState: MutableState<Boolean>
) : FlowCollector<ScreenEvent> {
    override suspend fun emit(value: ScreenEvent) {
        if (value is ScreenEvent.Load) {
            loadingState.value = value.isLoading
        }
    }
}
