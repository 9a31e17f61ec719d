package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

/**
 * Named wrapper that forwards the top bar state unchanged to setTopBarState.
 */
class NoInternetConnectionTopBarSetter(
    private val setTopBarState: (TopAppBarState) -> Unit
) : (TopAppBarState) -> Unit {
    override fun invoke(topAppBarState: TopAppBarState) = setTopBarState(topAppBarState)
}
