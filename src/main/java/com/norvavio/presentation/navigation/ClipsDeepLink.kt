/*
 * Sets a deep link builder's URI pattern to the fixed clips address, which has no path arguments.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object ClipsDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://media-app.example/clips"
    }
}
