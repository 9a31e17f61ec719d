/*
 * Renders the clips screen by fetching ClipsViewModel from Koin, requesting clips once on entry,
 * and passing the clip list plus a lifecycle-gated event flow to ClipsView. It also shows the
 * bottom bar and sets a navigation top bar with a search action. Each event from the view runs its
 * own navigate step on the shared navController.
 */
package com.norvavio.presentation.screen.clips

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

class ClipsPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {
    @Composable
    override fun Render() {
        val viewModel = koinViewModel<ClipsViewModel>()
        val context = LocalContext.current
        val clips = viewModel.clipsList.collectAsStateWithLifecycle()
        val lifecycleOwner = LocalLifecycleOwner.current
        // The remembered flow is rebuilt only when its keys change, and it collects only while the
        // lifecycle is at least STARTED.
        val eventsFlowLifecycleAware =
            remember(viewModel.events, lifecycleOwner) {
                viewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            }
        // Remembered without keys, so the translated state is looked up once, and its value is
        // read on each recomposition.
        val title = remember {
            getTranslatedState(context, "latest_news")
        }
        // Keyed on Unit, so clips are requested once when the page enters composition.
        LaunchedEffect(key1 = Unit) {
            viewModel.getClips()
        }
        // These host callbacks sit in the composable body, so they run again on every
        // recomposition.
        showBottomBar(true)
        setTopBarState(TopAppBarState.Navigation(title.value) {
            IconButton(onClick = { navController.navigate(NavigationRoutes.Search.screenRout) }) {
                Icon(painter = painterResource(id = R.drawable.ic_saudiwave_search), contentDescription = "")
            }
        })
        ClipsView(
            events = eventsFlowLifecycleAware,
            onAppear = {},
            navigate = { viewEvents -> viewEvents.navigate(navController = navController) },
            clips = clips.value
        )
    }
}
