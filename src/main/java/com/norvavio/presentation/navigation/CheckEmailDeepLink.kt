/*
 * Supplies the check-email deep-link URI patterns as functions applied to a Navigation deep-link
 * builder.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object CheckEmailDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        deepLink.uriPattern = "https://app.example/auth/check-email"
    }
}

// URI for check email deep link
internal object LangCheckEmailDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        // {Lang} matches any one path segment and is passed on as the Lang argument.
        navDeepLink.uriPattern = "https://app.example/{Lang}/auth/check-email"
    }
}
