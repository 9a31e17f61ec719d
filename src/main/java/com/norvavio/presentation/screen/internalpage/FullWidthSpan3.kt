/*
 * Span lambda for lazy grid items that always gives each item it is applied to three columns.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

@OptIn(ExperimentalFoundationApi::class)
internal object FullWidthSpan3 : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * The span does not come from the scope, so the item fills a row only in a three-column grid.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(3)
}
