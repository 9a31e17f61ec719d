/*
 * Deep-link builder that matches live channel URLs and captures the last path segment as
 * Channel_ID.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object LiveChannelDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(p1: NavDeepLinkDslBuilder) {
        p1.uriPattern = "https://media.example/live/{Channel_ID}"
    }
}
