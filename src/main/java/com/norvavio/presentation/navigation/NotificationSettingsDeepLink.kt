package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object NotificationSettingsDeepLink : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        // Separate exact path, distinct from the plain settings link.
        navDeepLink.uriPattern = "https://app.example/user/settings/notifications"
    }
}
