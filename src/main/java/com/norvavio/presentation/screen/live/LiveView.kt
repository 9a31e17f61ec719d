/*
 * Shows a full-size placeholder with centered "Live" text and reports its first appearance through
 * the onAppear callback.
 */
package com.norvavio.presentation.screen.live

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LiveView(modifier: Modifier = Modifier, onAppear: () -> Unit) {
    // Keyed on Unit, so onAppear runs once per entry into composition and not on recomposition.
    LaunchedEffect(Unit) {
        onAppear.invoke()
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "Live")
    }

}
