/*
 * Shows the search screen. On each render it gets its view model from Koin, hides the bottom bar
 * and puts a back icon and a search field in the top bar. It then passes paged results, a
 * lifecycle-gated event flow and the form state to SearchView. Text edits and submits reach the
 * view model through onEvent. Navigation requests from SearchView are sent to navController, and a
 * SearchFormEvent also receives the view model.
 */
package com.norvavio.presentation.screen.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.CustomSearchTextField
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.navigateBack
import wps.player.utils.noRippleClickable

/**
 * The two callbacks change bars owned by the host screen. navController handles the back icon and
 * every navigation event that SearchView emits.
 */
class SearchPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) :
    UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val keyboardController = LocalFocusManager.current
        // remember has no keys, so the translated state is looked up once while this composable
        // stays in composition. Reading it through by still recomposes the page when its value
        // changes.
        val searchHint by remember {
            getTranslatedState(context, "search_placeholder")
        }
        val lifecycleOwner = LocalLifecycleOwner.current

        val viewModel: SearchViewModel =
            org.koin.androidx.compose.koinViewModel()
        // flowWithLifecycle collects upstream only while the lifecycle is at least STARTED.
        // remember keeps the same wrapped flow across recompositions, so SearchView's collector is
        // not restarted each time.
        val eventsFlow = remember(viewModel.events, lifecycleOwner) {
            viewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }

        // These calls are not inside an effect, so the host receives them again on every
        // recomposition of Render.
        showBottomBar(false)
        setTopBarState(
            TopAppBarState.Search(
                actions = {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 16.sdp,
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        Icon(
                            modifier = Modifier
                                .height(18.53.sdp)
                                .width(8.25.sdp)
                                .align(Alignment.CenterVertically)
                                .noRippleClickable {
                                    // Tapping the back arrow calls navigateBack without a ripple.
                                    navController.navigateBack()
                                },
                            painter = painterResource(id = R.drawable.ic_saudiwave_back),
                            contentDescription = "",
                            tint = buttonColor
                        )
                        // The field shows viewModel.searchForm.query. Each edit sends EnterQuery,
                        // and clearing sends EnterQuery with an empty string. On submit, focus is
                        // cleared first and then the current query is sent as SearchQuery.
                        CustomSearchTextField(
                            modifier = Modifier
                                .padding(
                                    start = 22.sdp,
                                    top = 16.sdp,
                                    bottom = 10.sdp,
                                )
                                .height(40.sdp)
                                .clip(RoundedCornerShape(6.sdp))
                                .background(white)
                                .align(Alignment.CenterVertically),
                            value = viewModel.searchForm.query,
                            onValueChange = { searchQuery ->
                                viewModel.onEvent(SearchFormEvent.EnterQuery(searchQuery))
                            },
                            hint = searchHint,
                            clearClicked = {
                                viewModel.onEvent(SearchFormEvent.EnterQuery(""))
                            },
                            onSearch = {
                                keyboardController.clearFocus()
                                viewModel.onEvent(SearchFormEvent.SearchQuery(viewModel.searchForm.query))
                            },
                        )
                    }
                }
            ),
        )
        // collectAsLazyPagingItems turns the view model's paging flow into LazyPagingItems for the
        // list. onAppear does nothing. In searchFormEvent, a SearchFormEvent is navigated with
        // both the controller and the view model, while any other event gets only the controller.
        SearchView(
            searchResults = viewModel.searchResult.collectAsLazyPagingItems(),
            events = eventsFlow,
            searchFormState = viewModel.searchForm,
            onNavigate = { event ->
                event.navigate(navController)
            },
            onAppear = {

            },
            searchFormEvent = { event ->
                if (event is SearchFormEvent) event.navigate(navController, viewModel)
                else event.navigate(navController)

            }
        )
    }

}
