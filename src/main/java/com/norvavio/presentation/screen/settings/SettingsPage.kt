/*
 * Renders the settings screen: a Koin-provided SettingsViewModel supplies notifications data as
 * lifecycle-aware state, and topics are requested once on entering composition. SettingsView gets
 * that data, a lifecycle-gated event flow and a callback that sends settings events to the view
 * model and navigates for any other event.
 */
package com.norvavio.presentation.screen.settings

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
import com.norvavio.presentation.screen.settings.components.SettingsEvents
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

class SettingsPage(
    val showBottomBar: (showBottomBar: Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {

    @Composable
    override fun Render() {
        val context = LocalContext.current
        // Unkeyed remember computes the title once for as long as Render stays in composition, so
        // later context changes do not refresh it.
        val translatedState = remember { getTranslatedState(context, "settings") }
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel: SettingsViewModel = koinViewModel()
        val notificationsData by viewModel.notificationsData.collectAsStateWithLifecycle()
        // Remembered so recompositions reuse one wrapped flow, which only emits while the
        // lifecycle is at least STARTED.
        val eventsFlow = remember(viewModel.events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }
        // Keyed on Unit, this runs once when Render enters composition, not on each recomposition.
        LaunchedEffect(key1 = Unit, block = {
            viewModel.getNotificationsTopics(context)
        })
        // These host callbacks run during composition, so they repeat on every recomposition.
        showBottomBar(true)
        setTopBarState(TopAppBarState.Navigation(translatedState.value))
        SettingsView(
            notificationsData,
            eventsFlow,
            {},
            {
                when (it) {
                    is SettingsEvents -> it.handleEvent(navController = navController, viewModel = viewModel)
                    else -> it.navigate(navController)
                }
            }
        )
    }
}
