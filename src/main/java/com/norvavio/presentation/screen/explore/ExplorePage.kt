/*
 * Renders the explore screen by getting ExploreViewModel from Koin, collecting its block list as
 * lifecycle-aware state and handing it to ExploreView along with the view model's event stream.
 * Each composition also shows the bottom bar and sets a top bar whose title comes from a
 * translated string and whose search action opens the search route. ExploreView's navigation
 * requests run against the injected NavHostController, and the trailing callback lets ExploreView
 * ask the view model to load blocks.
 */
package com.norvavio.presentation.screen.explore

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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

class ExplorePage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {

    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel = koinViewModel<ExploreViewModel>()
        val exploreBlocks by viewModel.exploreBlocks.collectAsStateWithLifecycle()

        // The wrapped flow emits only while the lifecycle is at least STARTED; remember keeps one
        // wrapper until a key changes instead of building a new one on every recomposition.
        val eventFlow = remember(viewModel.events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }
        val title = remember { context.getTranslatedState("explore") }
        showBottomBar(true)

        setTopBarState(
            TopAppBarState.Normal(
                title = title.value,
                actions = {
                    IconButton(
                        onClick = { navController.navigate(NavigationRoutes.Search.screenRout) },
                        content = {
                            Icon(
                                painterResource(R.drawable.ic_saudiwave_search),
                                contentDescription = null
                            )
                        }
                    )
                }
            )
        )
        ExploreView(
            exploreBlocks = exploreBlocks,
            events = eventFlow,
            onNavigate = { it.navigate(navController) }
        ) { viewModel.getExploreBlocks() }
    }


}
