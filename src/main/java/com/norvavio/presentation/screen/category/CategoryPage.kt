/*
 * Renders a category screen from an optional genre, title and channel, with its state held in a
 * CategoryViewModel obtained through Koin. Its paged asset blocks and its lifecycle-limited event
 * flow go to CategoryView. The screen also shows the bottom bar and, when a title exists, sets a
 * top bar with a search action.
 */
package com.norvavio.presentation.screen.category

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi

class CategoryPage(
    val genreId: String?,
    val title: String?,
    val channelId: String?,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {
    @OptIn(KoinInternalApi::class)
    @Composable
    override fun Render() {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Fails fast when no ViewModelStoreOwner is in composition, because the ViewModel must
        // live in that owner's store.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val extras = defaultExtras(viewModelStoreOwner)
        val scope = currentKoinScope()
        // Resolving against the owner's ViewModelStore keeps one CategoryViewModel per owner, so
        // recomposition reuses it and its paging state.
        val viewModel: CategoryViewModel = resolveViewModel(
            CategoryViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            extras,
            null,
            scope,
            null
        )
        val allPagingItems = viewModel.assetsBlocks.collectAsLazyPagingItems()
        val events = viewModel.events
        // Remembering keeps one wrapped flow per events and lifecycleOwner pair; flowWithLifecycle
        // collects only while the lifecycle is at least STARTED.
        val eventsFlow = remember(events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }

        showBottomBar(true)

        // With a null title the top bar state is left unchanged.
        if (title != null) {
            setTopBarState(
                TopAppBarState.Navigation(
                    title = title,
                    actions = {
                        IconButton(onClick = { navController.navigate(NavigationRoutes.Search.screenRout) }) {
                            Icon(Icons.Default.Search, contentDescription = null)
                        }
                    }
                )
            )
        }

        CategoryView(
            assetsBlocks = allPagingItems,
            events = eventsFlow,
            onNavigate = { it.navigate(navController) },
            onAppear = { viewModel.getAssetsByGenreId(genreId, channelId) }
        )
    }
}
