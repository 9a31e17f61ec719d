/*
 * Sets a deep link builder's URI pattern to the fixed podcasts address; the object is visible only
 * within this module.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object PodcastsDeepLink : Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(it: NavDeepLinkDslBuilder) {
        it.uriPattern = "https://app.example/podcasts"
    }
}
