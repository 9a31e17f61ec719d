package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

// URI for check email deep link
internal object CheckEmailDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        // {Lang} is a path placeholder, so any language segment matches this link.
        navDeepLink.uriPattern = "https://app.example/{Lang}/auth/check-email"
    }
}
