/*
 * Supplies a deep link for language-prefixed genre URLs, capturing the last two segments as
 * GENRE_ID and GENRE_NAME.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object LangGenreDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://app.example/{Lang}/genre/{GENRE_ID}/{GENRE_NAME}"
    }
}
