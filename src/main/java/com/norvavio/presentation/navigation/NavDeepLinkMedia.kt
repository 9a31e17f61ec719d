/*
 * Matches media URIs without a language segment, capturing EPISODE_ID as a destination argument.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object NavDeepLinkMedia : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://audio-portal.example/media/{EPISODE_ID}"
    }
}
