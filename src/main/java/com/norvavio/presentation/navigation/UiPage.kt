/*
 * Base for composable pages; Render draws nothing unless overridden.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable

abstract class UiPage {
    @Composable
    open fun Render() {
    }
}
