/*
 * Draws a spinning circular progress indicator, with no progress value, in the theme's secondary
 * color inside a row.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ListLoadingView() {
    // A bare Modifier lets the row wrap its 40 dp child, so centering shows only if a parent
    // stretches it.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(40.dp),
            color = MaterialTheme.colorScheme.secondary,
        )
    }
}
