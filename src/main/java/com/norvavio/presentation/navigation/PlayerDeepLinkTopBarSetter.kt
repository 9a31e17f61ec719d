/*
 * Forwards each TopAppBarState unchanged to the supplied setter; the episode deep link uses it.
 */
package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

class PlayerDeepLinkTopBarSetter(
    private val setTopBarState: (TopAppBarState) -> Unit
) : (TopAppBarState) -> Unit {
    override fun invoke(p1: TopAppBarState) = setTopBarState(p1)
}
