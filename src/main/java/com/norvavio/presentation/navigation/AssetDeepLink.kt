/*
 * Supplies a navigation deep link for asset URLs, capturing the final path segment as ASSET_ID.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object AssetDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://app.example/asset/{ASSET_ID}"
    }
}
