/*
 * Passes each top app bar state it receives unchanged to the wrapped setTopBarState callback.
 */
package com.norvavio.presentation.navigation

import com.norvavio.presentation.entity.TopAppBarState

	internal class AccountTopBarSetter(private val setTopBarState: (TopAppBarState) -> Unit) :
		(TopAppBarState) -> Unit {
		override fun invoke(it: TopAppBarState) = setTopBarState(it)
	}
