/*
 * Matches media URIs carrying a language segment, capturing Lang and EPISODE_ID as destination
 * arguments.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object NavDeepLinkLangMedia : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://audio-portal.example/{Lang}/media/{EPISODE_ID}"
    }
}
