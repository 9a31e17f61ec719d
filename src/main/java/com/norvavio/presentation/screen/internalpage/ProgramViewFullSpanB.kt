/*
 * Span lookup that makes any grid item it is applied to cover three columns.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val ProgramViewFullSpanB = { _: LazyGridItemSpanScope ->
                    androidx.compose.foundation.lazy.grid.GridItemSpan(3)
                }
