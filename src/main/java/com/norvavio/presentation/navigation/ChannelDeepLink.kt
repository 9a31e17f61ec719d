package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object ChannelDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.apply {
            // {Lang} and {Channel_ID} become arguments; ChannelRoute reads Channel_ID by that
            // exact name.
            uriPattern = "https://media.example/{Lang}/channel/{Channel_ID}"
        }
    }
}
