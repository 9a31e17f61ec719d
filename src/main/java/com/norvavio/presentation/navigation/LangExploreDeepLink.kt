/*
 * A deep-link configurator for the explore URL under a language segment; for example, /fr/explore
 * sets Lang to "fr".
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object LangExploreDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.apply {
            uriPattern = "https://media.example/{Lang}/explore"
        }
    }
}
