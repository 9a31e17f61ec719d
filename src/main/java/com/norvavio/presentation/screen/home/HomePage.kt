/*
 * Renders the home screen as a UiPage by getting HomeViewModel from Koin and turning its login,
 * home-block and event flows into lifecycle-aware inputs. It sets up the host's bottom bar and a
 * top bar with a search button. It then passes that state to HomeView, along with callbacks that
 * send user actions back to the view model.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.R
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

/**
 * The host supplies two callbacks that change the shared scaffold, plus the controller used for
 * all navigation from this page.
 */
class HomePage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {

    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val vm: HomeViewModel = koinViewModel()
        // These collections pause while the lifecycle is below STARTED and resume when it returns.
        val isUserLoggedIn = vm.isUserLogin.collectAsStateWithLifecycle()
        val homeState = vm.homeBlocks.collectAsStateWithLifecycle()

        // The flow is remembered, so recompositions reuse it, and it is collected only while the
        // owner is at least STARTED.
        val eventsFlow = remember(vm.events, lifecycleOwner) {
            vm.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }
        // Remembered without keys, so the translation lookup runs once while this page stays in
        // composition.
        val title = remember { getTranslatedState(context, "homepage") }

        showBottomBar(true)

        // The top bar state is rebuilt on every recomposition and reads the title's current value
        // at that moment.
        setTopBarState(
            TopAppBarState.Normal(title = title.value) {
                IconButton(
                    onClick = { navController.navigate(NavigationRoutes.Search.screenRout) }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_saudiwave_search),
                        contentDescription = "",
                        tint = Color.White
                    )
                }
            }
        )

        // Each navigation item navigates itself with the shared controller, and onAppear is where
        // the home blocks get loaded.
        HomeView(
            events = eventsFlow,
            onNavigate = { it.navigate(navController) },
            homeBlocks = homeState.value,
            isUserLogin = isUserLoggedIn.value,
            onAppear = { vm.getHomeBlocks() },
            onRemoveVideoItem = { vm.deleteContinueWatchingItem(context, it) },
            // The banner hands on the state it asks for; the view model takes the current one.
            addItemToFavourites = { id, isAdd -> vm.addOrRemoveFavourites(id, !isAdd) }
        )
    }
}
