/*
 * Sets a deep link builder's URI pattern to the clips address, with a {Lang} path segment as an
 * argument.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object LocalizedClipsDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://media-app.example/{Lang}/clips"
    }
}
