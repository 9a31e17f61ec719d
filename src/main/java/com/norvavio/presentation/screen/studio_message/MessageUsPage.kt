/*
 * Builds the page that hosts MessageUsView: it hides the host's bottom bar, installs a top bar
 * with a translated title and a search action, and passes the view model's form, a lifecycle-bound
 * event flow and callbacks to the view. The host supplies the bar callbacks and the
 * NavHostController when it constructs the page.
 */
package com.norvavio.presentation.screen.studio_message

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.R
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

class MessageUsPage(
    val title: String?,
    val channelId: Int?,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifeCycle = LocalLifecycleOwner.current
        // Koin resolves the view model against the nearest ViewModelStoreOwner, so recompositions
        // reuse the same instance.
        val viewModel = koinViewModel<MessageUsViewModel>()
        // Screen events are only delivered while the lifecycle is at least STARTED
        val events = remember(viewModel.events, lifeCycle) {
            viewModel.eventsFlow
                .flowWithLifecycle(lifeCycle.lifecycle, Lifecycle.State.STARTED)
        }
        // The unkeyed remember runs the translation lookup once while the page stays composed, but
        // .value is read on every recomposition.
        val arTitle = remember { context.getTranslatedState("message_the_studio") }
        // Both bar callbacks run directly in the composable body, so they fire again on every
        // recomposition and the host must tolerate repeated calls.
        showBottomBar(false)
        setTopBarState(
            TopAppBarState.Navigation(
                title = arTitle.value,
                actions = {
                    IconButton(onClick = { navController.navigate(NavigationRoutes.Search.screenRout) }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_saudiwave_search),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }
            )
        )
        // A null title shows "Channel". The view model receives the Context with each event, and
        // MessageUsView decides when getUserData runs through onAppear.
        MessageUsView(
            messageForm = viewModel.messageUsForm,
            events = events,
            onEvent = { viewModel.onEvent(it, context) },
            channelName = title ?: "Channel",
            channelId = channelId,
            onAppear = { viewModel.getUserData() }
        )
    }
}
