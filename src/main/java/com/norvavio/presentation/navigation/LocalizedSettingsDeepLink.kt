package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object LocalizedSettingsDeepLink : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        // {Lang} matches one path segment, passed as the argument Lang.
        navDeepLink.uriPattern = "https://app.example/{Lang}/user/settings"
    }
}
