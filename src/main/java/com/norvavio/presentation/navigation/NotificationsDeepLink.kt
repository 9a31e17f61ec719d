package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object NotificationsDeepLink : Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(it: NavDeepLinkDslBuilder) {
        // Deep link for the notifications path with no language segment in front.
        it.uriPattern = "https://app.example/notifications"
    }
}
