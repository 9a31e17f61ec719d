package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.not_found.NotFoundPage

/**
 * Fallback destination. It takes no nav controller, so the page itself cannot navigate.
 */
internal class NotFoundDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit
) {
    /**
     * The entry's arguments are ignored. The page renders the same for any route.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        NotFoundPage(
            showBottomBar = remember(showBottomBar) { NotFoundBottomBarSetter(showBottomBar) },
            setTopBarState = remember(setTopBarState) { NotFoundTopBarSetter(setTopBarState) }
        ).Render()
    }
}
