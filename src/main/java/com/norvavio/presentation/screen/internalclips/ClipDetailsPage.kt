/*
 * Shows one clip's details. It gets ClipsViewModel from Koin and reads its clipDetails state and
 * its events flow, both tied to the screen lifecycle. It passes them to ClipDetailsView. The
 * view's onAppear callback starts loading for clipId. The view's navigate callback applies each
 * ViewEvents to navController.
 */
package com.norvavio.presentation.screen.internalclips

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController

import com.norvavio.presentation.R
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.clips.ClipsViewModel

import org.koin.androidx.compose.koinViewModel

class ClipDetailsPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
    val clipId: String?
) : UiPage() {


    @Composable
    override fun Render() {
        val vm = koinViewModel<ClipsViewModel>()
        val state = vm.clipDetails.collectAsStateWithLifecycle()
        val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
        // remember keeps the same lifecycle-gated flow across recompositions, so a new one is not
        // built each time. The flow only passes events on while the owner is at least STARTED.
        val eventsFlow = remember(vm.events, lifecycleOwner) {
            vm.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle, Lifecycle.State.STARTED
            )
        }
        // These host callbacks run on every recomposition, not once. They turn the bottom bar on
        // and install a top bar with an empty title.
        showBottomBar(true)
        setTopBarState(
            TopAppBarState.Navigation("") {
                // The top bar's only action sends the user to the search route.
                IconButton(onClick = { navController.navigate(NavigationRoutes.Search.screenRout) }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_saudiwave_search),
                        contentDescription = "",
                        tint = Color.White
                    )
                }
            })

        // A null clipId makes onAppear do nothing, so the view keeps whatever clipDetails
        // already holds.
        ClipDetailsView(
            events = eventsFlow,
            onAppear = {
                if (clipId != null) {
                    vm.getClipDetails(clipId)
                }
            },
            navigate = { event: ViewEvents -> event.navigate(navController) },
            clip = state.value
        )

    }
}
