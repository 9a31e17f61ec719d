/*
 * Renders the my-list screen as a destination body by building a MyListPage from the stored
 * navigation controller and callbacks. Callers reach it through its operator invoke, since the
 * class does not implement a function type.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.screen.myList.view.MyListPage

internal class MyListDestination(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) {
    /**
     * The back stack entry is not read. This destination takes no route arguments.
     */
    @Composable
    operator fun invoke(
        it: NavBackStackEntry
    ) {
        // Each adapter lambda is remembered against its source callback, so it keeps its identity
        // until that callback changes.
        MyListPage(
            showBottomBar = remember(showBottomBar) { { visible: Boolean -> showBottomBar(visible) } },
            setTopBarState = remember(setTopBarState) { { state: TopAppBarState -> setTopBarState(state) } },
            navController = navController
        ).Render()
    }
}
