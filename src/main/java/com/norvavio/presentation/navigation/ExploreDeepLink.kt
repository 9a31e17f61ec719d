/*
 * A deep-link configurator that matches the explore URL, which has no path arguments.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object ExploreDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.apply {
            uriPattern = "https://media.example/explore"
        }
    }
}
