/*
 * Shows the terms and conditions screen from a StaticPagesViewModel supplied by Koin. The view
 * model's termsAndConditions state is collected as the page content. That content, a
 * lifecycle-gated event flow and a callback that calls getTermsAndConditions are handed to
 * StaticPageView. The top bar title tracks the loaded page and uses a string resource while none
 * is present.
 */
package com.norvavio.presentation.screen.termsAndConditions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.norvavio.presentation.R
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.termsAndConditions.view.StaticPageView
import com.norvavio.presentation.screen.termsAndConditions.viewModel.StaticPagesViewModel

import org.koin.androidx.compose.koinViewModel

class TermsAndConditionsPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {

    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel = koinViewModel<StaticPagesViewModel>()
        // Collection stops while the lifecycle is below STARTED; message may be null before a page
        // is published.
        val message by viewModel.termsAndConditions.collectAsStateWithLifecycle()
        // Screen events are only delivered while the page is at least started.
        val eventFlow = remember(viewModel.events, lifecycleOwner) {
            // Wrapping inside remember avoids creating a new lifecycle-bound flow on each
            // recomposition; a changed key recreates it.
            viewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
        }
        // These calls repeat on each recomposition, so the title moves from terms_conditions to
        // the page's title once message arrives.
        showBottomBar(true)
        setTopBarState(
            TopAppBarState.Navigation(
                title = message?.title ?: context.getString(R.string.terms_conditions),
            ),
        )
        // onAppear is only a callback, so the load runs when StaticPageView invokes it; page may
        // be null.
        StaticPageView(
            events = eventFlow,
            onAppear = { viewModel.getTermsAndConditions() },
            page = message,
        )
    }
}
