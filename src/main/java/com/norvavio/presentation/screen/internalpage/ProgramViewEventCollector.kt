/*
 * Handles screen events from a flow: a Load event writes its flag into the shared isLoading state,
 * so composables that read it recompose, and a ShowMessageToast event shows a long toast; all
 * other events are ignored.
 */
package com.norvavio.presentation.screen.internalpage

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramViewEventCollector(
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
) : FlowCollector<ScreenEvent> {
    override suspend fun emit(value: ScreenEvent) {
        when (value) {
            is ScreenEvent.Load -> isLoading.value = value.isLoading
            is ScreenEvent.ShowMessageToast ->
                Toast.makeText(context, value.messageText, Toast.LENGTH_LONG).show()
            else -> {}
        }
    }
}
