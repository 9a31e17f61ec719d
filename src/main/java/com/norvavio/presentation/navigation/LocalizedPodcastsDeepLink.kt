/*
 * Sets a deep link builder's URI pattern for the podcasts page; {Lang} is matched as a path
 * argument.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object LocalizedPodcastsDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://media-app.example/{Lang}/podcasts"
    }
}
