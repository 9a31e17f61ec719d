package com.norvavio.presentation.navigation

/**
 * Forwards the flag unchanged to the callback given at construction.
 */
internal class SettingsBottomBarSetter(private val showBottomBar: (Boolean) -> Unit) :
	(Boolean) -> Unit {
	override fun invoke(p1: Boolean) = showBottomBar(p1)
}
