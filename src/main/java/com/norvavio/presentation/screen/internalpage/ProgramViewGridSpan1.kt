/*
 * Span function for a lazy grid that makes each item it is applied to cover three columns.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object ProgramViewGridSpan1 : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(3)
}
