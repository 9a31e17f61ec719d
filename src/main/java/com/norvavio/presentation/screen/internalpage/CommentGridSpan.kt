package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Stateless span provider; as a data object every use shares one instance.
 */
internal data object CommentGridSpan : (LazyGridItemSpanScope) -> GridItemSpan {

    // Fills all three columns of the program grid.
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }
}
