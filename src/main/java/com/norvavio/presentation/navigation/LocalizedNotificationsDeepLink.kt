/*
 * Sets a deep link builder's URI pattern to the notifications page, with a {Lang} path
 * placeholder.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object LocalizedNotificationsDeepLink : Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(it: NavDeepLinkDslBuilder) {
        it.uriPattern = "https://app.example/{Lang}/notifications"
    }
}
