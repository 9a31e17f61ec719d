/*
 * Shows the about-us static page. Render reads the page state and one-off events from a
 * StaticPagesViewModel, turns on the bottom bar, sets a navigation top bar titled from the loaded
 * page, and hands the events flow, a loader callback and the current page to StaticPageView.
 */
package com.norvavio.presentation.screen.aboutUs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.domain.entity.support.StaticPage
import com.norvavio.presentation.R
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.termsAndConditions.view.StaticPageView
import com.norvavio.presentation.screen.termsAndConditions.viewModel.StaticPagesViewModel
import org.koin.androidx.compose.koinViewModel

class AboutUsPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel = koinViewModel<StaticPagesViewModel>()
        val termsAndConditionsState =
            viewModel.aboutUs.collectAsStateWithLifecycle()
        // Keyed remember keeps one lifecycle-bound flow across recompositions; events are
        // delivered only while the owner is at least STARTED.
        val flow = remember(viewModel.events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }
        // These callbacks run during composition, so they fire again on every recomposition of
        // this page.
        showBottomBar(true)
        // Falls back to the bundled title while the page is missing or untitled
        val title = termsAndConditionsState.value?.title ?: context.getString(R.string.about_us)
        setTopBarState(
            TopAppBarState.Navigation(
                title
            )
        )
        // The lambda lets StaticPageView request the about-us page from the view model.
        StaticPageView(
            flow, { viewModel.getAboutUsPage() }, termsAndConditionsState.value
        )
    }
}
