/*
 * Shows a full-width row centering one button that carries a fixed error message; tapping it calls
 * the caller's retry callback.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun ListErrorView(onRetryClicked: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each tap calls onRetryClicked once; no state is kept here, so the caller decides what a
        // retry does.
        Button(onClick = { onRetryClicked() }) {
            Text("Something went wrong. Tap to retry.")
        }
    }
}
