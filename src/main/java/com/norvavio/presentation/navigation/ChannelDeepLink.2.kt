package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object ChannelDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        // {Channel_ID} captures the final path segment as the Channel_ID argument.
        navDeepLink.uriPattern = "https://media-app.example/channel/{Channel_ID}"
    }
}
