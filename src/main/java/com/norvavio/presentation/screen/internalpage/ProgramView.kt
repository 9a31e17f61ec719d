/*
 * Builds the program listing tab inside a Scaffold and defines shared composable lambdas for empty
 * pager pages and loading states. ListingProgramTab gives HandleVerticalView a page builder, and
 * each page draws ListingCatView with the caller's innerPadding and onSelectedCat. A category
 * chosen there reaches the onSelectedProgram callback that ProgramPage received.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.custom_views.ListLoadingView

@OptIn(ExperimentalFoundationApi::class)
@Suppress("ktlint:standard:function-naming")
@Composable
internal fun ListingProgramTab(
    innerPadding: PaddingValues,
    onSelectedCat: (ProgramMenuLabelEnum) -> Unit,
) {
    // Only scaffoldPadding and 2 dp pad this column, while innerPadding is not applied here but
    // forwarded to ListingCatView.
    Scaffold { scaffoldPadding ->
        Column(
            modifier =
                Modifier
                    .padding(2.dp)
                    .padding(scaffoldPadding),
        ) {
            // The page index picks the branch: pages 0 and 1 take the first call and page 2 takes
            // the second, and both pass empty lambdas and false for the remaining arguments.
            HandleVerticalView({}, 3) { pager ->
                if (pager < 2) {
                    ListingCatView(innerPadding, onSelectedCat, {}, {}, false)
                } else {
                    ListingCatView(innerPadding, onSelectedCat, {}, {}, false)
                }
            }
        }
    }
}

// Page content for a pager that draws nothing.
internal val emptyPagerContent: @Composable PagerScope.(Int) -> Unit = { }

// Grid item shown while the first page is loading.
internal val gridLoadingItem: @Composable LazyGridItemScope.() -> Unit = {
    AppLoadingView()
}

// Grid item shown while further pages are loading.
internal val gridListLoadingItem: @Composable LazyGridItemScope.() -> Unit = {
    ListLoadingView()
}

// Loading indicator shown inside an AnimatedVisibility.
internal val animatedLoadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    AppLoadingView()
}
