/*
 * Composes the program schedule screen: it gets a Koin-provided view model, asks it to load the
 * schedule for programId, and hands the collected schedule state and a lifecycle-gated event flow
 * to ProgramSchedule. Navigation requests that ProgramSchedule raises are carried out on
 * navController. The bottom bar and top bar are set through callbacks the host supplies.
 */
package com.norvavio.presentation.screen.programschedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.norvavio.presentation.screen.programschedule.viewmodel.ProgramScheduleViewModel
import com.norvavio.presentation.utils.getTranslatedState

import org.koin.androidx.compose.koinViewModel

class ProgramSchedulePage(
    val showBottomBar: (shouldShow: Boolean) -> Unit,
    val setTopBarState: (topAppBarState: TopAppBarState) -> Unit,
    val navController: NavHostController,
    val programId: String?,
) : UiPage() {

    @Composable
    override fun Render() {
        val viewModel = koinViewModel<ProgramScheduleViewModel>()
        val context = LocalContext.current
        val uiState = viewModel.programSchedule.collectAsStateWithLifecycle()
        val lifeCycleOwner = LocalLifecycleOwner.current
        // Remembering keeps one gated flow across recompositions, so events are collected only
        // while the lifecycle is at least STARTED.
        val eventFlow = remember(viewModel.events, lifeCycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(
                lifeCycleOwner.lifecycle, Lifecycle.State.STARTED
            )
        }

        // Keyed on programId, so the load runs again only when the id changes; a null id is sent
        // as an empty string.
        LaunchedEffect(programId) {
            viewModel.getProgramSchedule(programId ?: "")
        }

        val screenTitle by remember {
            context.getTranslatedState("programGrid")
        }
        // These host callbacks run on every recomposition of Render, not just once.
        showBottomBar(true)

        setTopBarState(
            TopAppBarState.Navigation(screenTitle)
        )

        ProgramSchedule(
            events = eventFlow,
            onAppear = {},
            onNavigate = {
                it.navigate(navController)
            },
            programSchedule = uiState.value,
        )
    }
}
