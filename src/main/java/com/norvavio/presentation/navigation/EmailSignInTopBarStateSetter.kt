/*
 * Wraps a top-bar state callback in a class that passes each TopAppBarState to it unchanged.
 */
package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

internal class EmailSignInTopBarStateSetter(
    private val setTopBarState: (TopAppBarState) -> Unit
) : (TopAppBarState) -> Unit {
    override fun invoke(state: TopAppBarState) = setTopBarState(state)
}
