/*
 * Two deep-link configurators set a URI pattern on a NavDeepLinkDslBuilder; the {Channel_ID}
 * segment becomes the argument that ChannelRoute reads.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object LangChannelDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.apply {
            // For example, /en/channel/42 yields Lang "en" and Channel_ID "42".
            uriPattern = "https://media.example/{Lang}/channel/{Channel_ID}"
        }
    }
}

object ChannelDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://media-app.example/channel/{Channel_ID}"
    }
}
