/*
 * Supplies a deep link for asset URLs under a leading Lang segment, capturing the last segment as
 * ASSET_ID.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object LangAssetDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://app.example/{Lang}/asset/{ASSET_ID}"
    }
}
