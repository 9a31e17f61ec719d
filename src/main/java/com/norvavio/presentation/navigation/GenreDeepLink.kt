/*
 * Supplies a deep link for genre URLs whose last two path segments become GENRE_ID and GENRE_NAME.
 */
package com.norvavio.presentation.navigation

import androidx.navigation.NavDeepLinkDslBuilder

object GenreDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://app.example/genre/{GENRE_ID}/{GENRE_NAME}"
    }
}
