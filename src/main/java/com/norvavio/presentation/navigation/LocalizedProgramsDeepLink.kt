/*
 * Sets the programs deep-link pattern, whose {Lang} placeholder captures a leading path segment as
 * an argument.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object LocalizedProgramsDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        deepLink.uriPattern = "https://app.example/{Lang}/programs"
    }
}
