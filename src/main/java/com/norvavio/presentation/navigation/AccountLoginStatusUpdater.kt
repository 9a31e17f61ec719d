/*
 * Forwards each call, with no arguments, to the wrapped login status updater.
 */
package com.norvavio.presentation.navigation

	internal class AccountLoginStatusUpdater(private val updateLoginStatus: () -> Unit) :
		() -> Unit {
		override fun invoke() = updateLoginStatus()
	}
