package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object SaudiAppNavHost53 : (NavDeepLinkDslBuilder) -> Unit {
		override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
			// Only {Lang} varies; every other path segment must match literally.
			navDeepLink.uriPattern = "https://app.example/{Lang}/user/settings/notifications"
		}
	}
