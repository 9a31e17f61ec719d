package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.not_found.NotFoundPage

/**
 * Fallback destination. It takes no nav controller, so the page itself cannot navigate.
 */
internal class SaudiAppNavHost63(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit
) {
    /**
     * The entry's arguments are ignored. The page renders the same for any route.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        NotFoundPage(
            showBottomBar = remember(showBottomBar) { SaudiAppNavHost63_1_1(showBottomBar) },
            setTopBarState = remember(setTopBarState) { SaudiAppNavHost63_2_1(setTopBarState) }
        ).Render()
    }
}
