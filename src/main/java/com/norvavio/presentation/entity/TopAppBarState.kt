/*
 * Sealed set of top app bar states: hidden, or a bar with composable row actions, plus a title for
 * Normal and Navigation.
 */
package com.norvavio.presentation.entity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

sealed class TopAppBarState {

    object Hide : TopAppBarState()

    data class Normal(
        val title: String,
        var actions: @Composable RowScope.() -> Unit = {},
    ) : TopAppBarState()

    data class Navigation(
        val title: String,
        var actions: @Composable RowScope.() -> Unit = {},
    ) : TopAppBarState()

    /**
     * Search carries no title, only actions, which default to an empty row.
     */
    data class Search(
        var actions: @Composable RowScope.() -> Unit = {},
    ) : TopAppBarState()
}
