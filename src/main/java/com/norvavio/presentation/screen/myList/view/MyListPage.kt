/*
 * Renders the user's list screen by taking a UserViewModel from Koin and passing its paged list
 * data and a lifecycle-bound event flow to MyFavouritesListView. Each composition also shows the
 * bottom bar and sets a navigation top bar titled with the translated "my_list" text, while a
 * one-time effect asks the view model to load the list.
 */
package com.norvavio.presentation.screen.myList.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import org.koin.androidx.compose.koinViewModel

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.utils.getTranslatedState

/**
 * Page showing the user's list.
 */
class MyListPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController,
) : UiPage() {
    @Composable
    override fun Render() {
        val viewModel = koinViewModel<UserViewModel>()
        val context = LocalContext.current

        val lifecycleOwner = LocalLifecycleOwner.current
        val events = viewModel.events
        // The remembered flow emits only while the lifecycle is at least STARTED, and it is
        // rebuilt only when events or the lifecycle owner change.
        val flow =
            remember(events, lifecycleOwner) {
                viewModel.eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            }
        val topBarBarTypeState = remember { context.getTranslatedState("my_list") }

        val dynamicList = viewModel.myListPagingData.collectAsLazyPagingItems()

        // Keyed on Unit, so getMyList runs once when Render enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.getMyList()
        }

        // These callbacks run on every recomposition, not only once.
        showBottomBar.invoke(true)
        setTopBarState.invoke(
            TopAppBarState.Navigation(
                title = topBarBarTypeState.value,
            ),
        )
        MyFavouritesListView(
            myListPagingData = dynamicList,
            events = flow,
            onAppear = {},
        ) {
            // The trailing lambda's argument is navigated using this page's NavHostController.
            it.navigate(navController)
        }
    }
}
