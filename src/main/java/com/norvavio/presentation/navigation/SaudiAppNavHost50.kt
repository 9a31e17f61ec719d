package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object SaudiAppNavHost50 : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        // No placeholders, so only this exact path matches.
        navDeepLink.uriPattern = "https://app.example/user/settings"
    }
}
