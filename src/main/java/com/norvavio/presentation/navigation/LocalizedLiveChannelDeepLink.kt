/*
 * Matches live channel URLs that carry a leading language segment, captured as Lang beside
 * Channel_ID.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object LocalizedLiveChannelDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(p1: NavDeepLinkDslBuilder) {
        p1.uriPattern = "https://media.example/{Lang}/live/{Channel_ID}"
    }
}
