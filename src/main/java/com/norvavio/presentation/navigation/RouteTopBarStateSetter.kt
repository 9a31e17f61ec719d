/*
 * Wraps a top-bar state callback so that each TopAppBarState passed in reaches it unchanged.
 */
package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

internal class RouteTopBarStateSetter(private val setTopBarState: (TopAppBarState) -> Unit) :
    (TopAppBarState) -> Unit {
    override fun invoke(state: TopAppBarState) = setTopBarState(state)
}
