/*
 * Gives a deep link builder the notification settings URI pattern, whose {Lang} segment becomes an
 * argument.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object LocalizedNotificationSettingsDeepLink : (NavDeepLinkDslBuilder) -> Unit {
		override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
			navDeepLink.uriPattern = "https://app.example/{Lang}/user/settings/notifications"
		}
	}
