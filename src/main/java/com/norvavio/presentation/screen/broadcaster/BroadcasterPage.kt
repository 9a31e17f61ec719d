/*
 * Shows a broadcaster's page as a UiPage: it gets a BroadcasterViewModel from Koin, asks it once
 * to load data for the given id and optional channelId, and passes the paged asset blocks and a
 * lifecycle-gated event flow to BroadcasterView. It also shows the bottom bar and sets a
 * navigation top bar whose title comes from the loaded data and whose action opens search.
 * Navigation requests from the view are carried out on the supplied NavHostController.
 */
package com.norvavio.presentation.screen.broadcaster

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.norvavio.presentation.R
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import org.koin.androidx.compose.koinViewModel

class BroadcasterPage(
    val id: String,
    val channelId: String?,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {

    @Composable
    override fun Render() {
        val viewModel = koinViewModel<BroadcasterViewModel>()

        val itemsBlocks = viewModel.assetsBlocks.collectAsLazyPagingItems()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Events are collected only while the lifecycle is at least STARTED, and remember keeps
        // the same wrapped flow across recompositions until a key changes.
        val eventsFlow = remember(viewModel.events, lifecycleOwner) {
            viewModel
                .eventsFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }

        // Keyed on Unit, so the load runs once when the page enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.getBroadcasterInfo(id, channelId)
        }
        showBottomBar(true)
        // The title is the broadcaster name of the first loaded item, so it stays empty until the
        // first page arrives and updates as the paging snapshot changes.
        setTopBarState(
            TopAppBarState.Navigation(
                title = itemsBlocks.itemSnapshotList.items.firstOrNull()?.broadcaster?.fullName
                    ?: "",
                actions = {
                    IconButton(onClick = { navController.navigate(NavigationRoutes.Search.screenRout) }) {
                        Icon(
                            modifier = Modifier.size(24.dp),
                            painter = painterResource(R.drawable.ic_saudiwave_search),
                            contentDescription = "Search icon"
                        )
                    }
                }
            )
        )

        BroadcasterView(
            assetsBlocks = itemsBlocks,
            events = eventsFlow,
            onNavigate = {
                it.navigate(navController)
            },
            onAppear = {}
        )
    }

}
