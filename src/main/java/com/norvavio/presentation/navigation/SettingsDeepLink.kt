package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object SettingsDeepLink : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        // No placeholders, so only this exact path matches.
        navDeepLink.uriPattern = "https://app.example/user/settings"
    }
}
