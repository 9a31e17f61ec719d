package com.norvavio.presentation.navigation

	/**
	 * Each invoke calls updateLoginStatus exactly once, passing nothing through.
	 */
	internal class SaudiAppNavHost55UpdateLoginStatus(private val updateLoginStatus: () -> Unit) :
		() -> Unit {
		override fun invoke() = updateLoginStatus()
	}
