/*
 * Shows a bottom area made of a mini player stacked above a navigation bar that slides in and out.
 * The mini player comes from a shared builder held in PlayerBuilder.STATIC_BUILDER. When that
 * holder is empty, no mini player is drawn. Tapping the mini player opens a player screen through
 * an intent that the builder makes. The bar reads the current route from the NavController's back
 * stack to colour the matching item, and on a tap it navigates after trimming the stack to the
 * start destination. A sample composable at the end wires up five items with theme colours.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norvavio.custom_views.navigation_drawer.NavigationItem
import com.norvavio.presentation.R
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.theme.backgroundColor
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.gray
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import wps.player.PlayerBuilder
import wps.player.elements.other.DefaultMiniPlayer
import wps.player.theme.white

@Composable
fun CustomBottomNavigation(
    navController: NavController,
    showBottomBar: Boolean = true,
    items: List<NavigationItem>,
    itemsColors: NavigationBarItemColors = NavigationBarItemDefaults.colors(),
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    selectedColor: Color = MaterialTheme.colorScheme.primary,
    unselectedColor: Color = Color.Gray
) {

    // The context is captured here because the mini player's click action runs later, outside
    // composition, and needs it to start the activity.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        val builder = PlayerBuilder.STATIC_BUILDER
        // Keying remember on the holder itself keeps the same holder across recompositions for as
        // long as STATIC_BUILDER stays the same object.
        val state = remember(builder) { builder }

        // Reads the holder on every call rather than once, so the click action sees whatever
        // builder is present at tap time; a null result skips both building the mini player and
        // the action.
        fun getBuilder(): PlayerBuilder? {
            return state.value
        }

        getBuilder()?.buildMiniPlayer(
            miniPlayer = DefaultMiniPlayer()
                .setModifier(Modifier.fillMaxWidth().padding(end = 16.sdp).height(60.sdp).background(white))
                .setSecondaryColor(fontColor)
                .setTertiaryColor(buttonColor)
                .setAction {
                    getBuilder()?.let { builder ->
                        builder.playerControlsManager.shouldClosePlayer.value = false
                        ContextCompat.startActivity(context, builder.buildIntent(false, false), null)
                    }
                },
        )

        // The slide offset lambda returns the full height, so the bar enters from and leaves past
        // its own bottom edge over 300 ms.
        AnimatedVisibility(
            visible = showBottomBar,
            enter = slideInVertically(animationSpec = tween(300)) { it },
            exit = slideOutVertically(animationSpec = tween(300)) { it }
        ) {
            NavigationBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = backgroundColor,
                contentColor = contentColor
            ) {

                // Collecting the back stack as state makes the bar recompose on each navigation,
                // which keeps currentRoute and the item colours current.
                val navBackStackEntry by navController.currentBackStackEntryAsState()
                val currentRoute = navBackStackEntry?.destination?.route

                items.forEach { screen ->
                    val isSelected = currentRoute?.contains(screen.screenRoute ?: "") ?: false
                    // selected is fixed at false, so the library's own selection indicator never
                    // shows; selection appears only through the icon tint and label colour chosen
                    // from isSelected.
                    NavigationBarItem(
                        selected = false,
                        onClick = {
                            if (currentRoute != screen.screenRoute) navController.navigate(
                                screen.screenRoute ?: ""
                            ) {
                                // Pops entries above the graph's start destination before pushing
                                // the new route, so switching tabs does not pile up entries;
                                // saveState keeps the popped entries' state saved.
                                popUpTo(navController.graph.startDestinationId) {
                                    saveState = true
                                }
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(screen.icon),
                                contentDescription = screen.text,
                                modifier = Modifier.size(19.36.sdp),
                                tint = if (isSelected) selectedColor else unselectedColor
                            )
                        },
                        label = {
                            Text(
                                text = screen.text,
                                color = if (isSelected) selectedColor else unselectedColor,
                                fontSize = 12.ssp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = fontFamily
                            )
                        },
                        colors = itemsColors
                    )
                }
            }
        }
    }
}


// Example Usage
@Composable
fun CustomBottomNavigationPreview() {
    val navController = rememberNavController()
    val backgroundColor = backgroundColor
    val selectedColor = Color.White
    val unselectedColor = gray

    // The Podcast route has the text "false" appended, and the Guest item points at the More
    // route.
    val items = listOf(
        NavigationItem(
            text = "Home",
            icon = R.drawable.ic_saudiwave_home,
            NavigationRoutes.Home.screenRout
        ),
        NavigationItem(
            text = "Live",
            icon = R.drawable.ic_saudiwave_live,
            NavigationRoutes.Live.screenRout
        ),
        NavigationItem(
            text = "Podcast",
            icon = R.drawable.ic_saudiwave_podcast,
            NavigationRoutes.Podcast.screenRout + "false"
        ),
        NavigationItem(
            text = "Explore",
            icon = R.drawable.ic_saudiwave_explore,
            NavigationRoutes.Explore.screenRout
        ),
        NavigationItem(
            text = "Guest",
            icon = R.drawable.ic_saudiwave_myspace,
            NavigationRoutes.More.screenRout
        ),
    )

    // showBottomBar, contentColor and itemsColors are left at their defaults, so the bar is
    // visible and uses the default item colours.
    CustomBottomNavigation(
        navController = navController,
        items = items,
        backgroundColor = backgroundColor,
        selectedColor = selectedColor,
        unselectedColor = unselectedColor
    )
}
