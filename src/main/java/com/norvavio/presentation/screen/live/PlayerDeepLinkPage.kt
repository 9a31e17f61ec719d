/*
 * Renders a player opened from a deep link by composing the home page first and then the player in
 * the same parent. The bar callbacks go to the home page, and the player's navigation events are
 * carried out on the shared navigation controller.
 */
package com.norvavio.presentation.screen.live

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.home.HomePage
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.player.view.PlayerView

class PlayerDeepLinkPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
    val sharedViewModel: SharedViewModel,
    val channelID:String? = "",
    val isLive:Boolean,
) : UiPage() {
    @Composable
    override fun Render() {
        // The lambdas wrap this page's callbacks, so the home page calls the ones this page was
        // built with.
        HomePage({ showBottomBar(it) }, { setTopBarState(it) },navController).Render()
        // channelID may be null or empty and is passed unchanged as id. The page stays as a deep-link
        // page.
        PlayerView(
            sharedViewModel = sharedViewModel,
            onNavigate = { event: ViewEvents ->
                event.navigate(navController)
            },
            id = channelID, fromSeconds = 0, isLive = isLive, isDeepLinkPage = true
        )
    }

}
