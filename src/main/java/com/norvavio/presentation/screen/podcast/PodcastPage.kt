/*
 * Renders the podcast screen: it gets PodcastViewModel from Koin, collects its blocks as
 * lifecycle-aware state and wraps its event flow so it emits only while the lifecycle is at least
 * STARTED. Each composition shows the bottom bar and sets a Navigation or Normal top bar, chosen
 * by isFromInternal, with a translated title and a search button. The blocks, events and a load
 * callback then go to PodcastView, and navigation events come back through navController.
 */
package com.norvavio.presentation.screen.podcast

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

class PodcastPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
    val isFromInternal: Boolean
) : UiPage() {

    @Composable
    override fun Render() {
        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        val viewModel = koinViewModel<PodcastViewModel>()
        val blocks by viewModel.podcastBlocks.collectAsStateWithLifecycle()
        val events = viewModel.events
        // Remembered so recompositions reuse one lifecycle-bound flow rather than wrapping the
        // event flow again each time.
        val eventsFlow = remember(events, owner) {
            viewModel.eventsFlow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
        }
        val title by remember { context.getTranslatedState("podcasts") }

        // Called directly during composition, so this and the top bar update below run again on
        // every recomposition.
        showBottomBar(true)

        val searchIcon: @Composable RowScope.() -> Unit = {
            IconButton(
                onClick = { navController.navigate(NavigationRoutes.Search.screenRout) },
                content = ComposableSingletonsPodcastPageKt.lambda_1
            )
        }

        if (isFromInternal) {
            setTopBarState(TopAppBarState.Navigation(title, searchIcon))
        } else {
            setTopBarState(TopAppBarState.Normal(title, searchIcon))
        }

        PodcastView(
            podcastBlocks = blocks,
            onNavigate = { event -> event.navigate(navController) },
            events = eventsFlow,
            onAppear = { viewModel.gePodcastBlocks() }
        )
    }
}
