/*
 * Renders the programs screen as a navigation page. It gets ProgramsViewModel from Koin, collects
 * its program blocks and lifecycle-bound events, and sets the shared bottom and top bars. It then
 * hands everything to ProgramsView, which asks the view model to load blocks through onAppear.
 * Navigation requests from the view run against the supplied NavHostController.
 */
package com.norvavio.presentation.screen.programs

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
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

class ProgramsPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel: ProgramsViewModel = koinViewModel()
        val programsBlocks by viewModel.programsBlocks.collectAsStateWithLifecycle()
        val events = viewModel.events
        // Remembered per events and lifecycle owner, so the wrapped flow is not rebuilt on every
        // recomposition; events reach the view only while the lifecycle is at least STARTED.
        val eventsFlow = remember(events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }

        val title = remember {
            context.getTranslatedState(key = "program")
        }
        // These callbacks run on every recomposition of Render, not only when the page first
        // appears.
        showBottomBar(true)
        setTopBarState(
            TopAppBarState.Navigation(
                title = title.value,
            )
        )
        ProgramsView(
            programsBlocks = programsBlocks,
            onNavigate = { viewEvents -> viewEvents.navigate(navController) },
            events = eventsFlow,
            onAppear = { viewModel.getProgramsBlocks() }
        )
    }
}
