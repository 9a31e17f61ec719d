/*
 * Renders the category screen for a navigation destination from its back stack entry's argument
 * bundle. Genre id and name come from deep-link string arguments when present and otherwise from
 * an ExploreNav parcelable. The host's bar callbacks and nav controller pass straight through to
 * CategoryPage.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.screen.category.CategoryPage

class CategoryPageContent(
    private val showBottomBar: (Boolean) -> Unit,
    private val setTopBarState: (TopAppBarState) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        val exploreNav: ExploreNav? = navBackStackEntry.arguments?.getParcelable("ExploreNav")
        // Deep link arguments take precedence over the parcelable navigation object
        val genreId: String? = navBackStackEntry.arguments?.getString("GENRE_ID") ?: exploreNav?.genreId
        val genreName: String? = navBackStackEntry.arguments?.getString("GENRE_NAME") ?: exploreNav?.title
        // GenreDeepLink's pattern carries no channel, so arriving by that link gives a null
        // channelId unless an ExploreNav is also in the bundle.
        val channelId: String? = exploreNav?.channelId
        CategoryPage(
            genreId = genreId,
            title = genreName,
            channelId = channelId,
            showBottomBar = { showBottomBar(it) },
            setTopBarState = { setTopBarState(it) },
            navController = navController
        ).Render()
    }
}
