package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

/**
 * Passes the state through unchanged to the callback given at construction.
 */
internal class NotificationsTopBarSetter(
    private val setTopBarState: (TopAppBarState) -> Unit
) : Function1<TopAppBarState, Unit> {
    override fun invoke(it: TopAppBarState) {
        setTopBarState(it)
    }
}
