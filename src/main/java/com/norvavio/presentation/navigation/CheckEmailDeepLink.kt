package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

private object CheckEmailDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        // The path is fixed with no placeholders, so this link carries no arguments.
        deepLink.uriPattern = "https://app.example/auth/check-email"
    }
}
