/*
 * Forwards each top bar state, unchanged, to the callback supplied by SplashRoute.
 */
package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

internal class SplashSetTopBarState(
    private val setTopBarState: (TopAppBarState) -> Unit
) : (TopAppBarState) -> Unit {

    override fun invoke(state: TopAppBarState) {
        setTopBarState(state)
    }
}
