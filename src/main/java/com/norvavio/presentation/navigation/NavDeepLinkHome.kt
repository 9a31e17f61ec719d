/*
 * Sets a deep-link builder's pattern so the site root URI opens the attached destination.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object NavDeepLinkHome : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://audio-portal.example/"
    }
}
