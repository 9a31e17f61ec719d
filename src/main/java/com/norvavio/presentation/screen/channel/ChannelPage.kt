/*
 * Renders the channel screen as a navigation page. It gets a ChannelViewModel from Koin and
 * collects its block, schedule and login flows with lifecycle awareness. Their current values and
 * an event flow are passed to ChannelView. Before drawing, it shows the bottom bar and sets a top
 * bar with a search action, titled with the page title or a translated fallback. Loading is left
 * to ChannelView's onAppear callback, which starts both view model fetches.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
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
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

/**
 * Holds navigation arguments and host callbacks; channelId and title may be null.
 */
class ChannelPage(
    val channelId: String?,
    val title: String?,
    val sharedViewModel: SharedViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {


    @Composable
    override fun Render() {

        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        val viewModel: ChannelViewModel = koinViewModel()

        val channelBlocksState = viewModel.channelBlocks.collectAsStateWithLifecycle()
        val programScheduleState = viewModel.programSchedule.collectAsStateWithLifecycle()

        val isUserLoginState = viewModel.isUserLogin.collectAsStateWithLifecycle()

        // The wrapped flow is remembered so recomposition reuses it. It emits only while the owner
        // is at least STARTED and is rebuilt when viewModel.events or the owner changes.
        val viewEvents = remember(viewModel.events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }

        // Read once when this page enters composition; used only when title is null.
        val channelTitle = remember { context.getTranslatedState("channels") }

        // These host callbacks run on every recomposition of this page, not just the first.
        showBottomBar(true)

        setTopBarState(
            TopAppBarState.Navigation(
                title = title ?: channelTitle.value,
                actions = {

                    IconButton(
                        onClick = {
                            navController.navigate(NavigationRoutes.Search.screenRout)
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null,
                        )
                    }

                }
            )
        )

        // Each navigation event navigates itself with this page's controller. onAppear fetches
        // blocks and schedule only for a non-null channelId, so a null id requests neither.
        ChannelView(
            channelId = channelId,
            title = title,
            sharedViewModel = sharedViewModel,
            events = viewEvents,
            channelBlocks = channelBlocksState.value,
            isUserLogin = isUserLoginState.value,
            onNavigate = { event ->
                event.navigate(navController)
            },
            onAppear = {
                channelId?.let { channelId ->
                    viewModel.getChannelBlocks(channelId = channelId)
                    viewModel.getProgramSchedule(id = channelId)
                }
            },
            programSchedule = programScheduleState.value
        )


    }
}
