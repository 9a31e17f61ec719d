/*
 * Renders a paged, two-column grid of search results and reacts to one-off screen events.
 * SearchView first calls onAppear, then collects events for as long as it stays in composition. It
 * shows toasts, toggles a loading overlay, and turns navigation events into ViewEvents passed to
 * searchFormEvent. The grid shows nothing until searchFormState leaves NotStarted, and the view
 * itself requests that change the first time it sees the paging refresh loading. After that, the
 * refresh load state chooses between an error line, an empty message or result cells, and tapping
 * a result image navigates to ProgramView through onNavigate.
 */
package com.norvavio.presentation.screen.search

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.os.bundleOf
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.search.SearchItemEntity
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.Flow

/**
 * The two callbacks have separate jobs: onNavigate is used only for taps on results, while
 * searchFormEvent carries event-driven navigation and the init-state change.
 */
@Composable
fun SearchView(
    searchResults: LazyPagingItems<SearchItemEntity>,
    events: Flow<ScreenEvent>,
    searchFormState: SearchFormState,
    onNavigate: (ViewEvents) -> Unit,
    onAppear: () -> Unit,
    searchFormEvent: (ViewEvents) -> Unit
) {
    val context = LocalContext.current
    // Set only by ScreenEvent.Load events and never from the paging load state, so a paging
    // refresh alone does not show the overlay.
    var isLoading by remember { mutableStateOf(false) }
    // Remembered without keys, so the translated state is looked up once while this view stays in
    // composition. The by delegate reads its current value, so the text still follows later
    // changes to that state.
    val searchResultEmptyText by remember {
        context.getTranslatedState("search_result_empty")
    }
    // The Unit key starts this block once when the view enters composition, not on every
    // recomposition. collect then suspends until the view leaves composition, so onAppear runs
    // exactly once before collection begins.
    LaunchedEffect(Unit) {
        onAppear()
        events.collect { event ->
            when (event) {
                is ScreenEvent.ShowMessageToast -> Toast.makeText(
                    context,
                    event.messageText,
                    Toast.LENGTH_LONG
                ).show()

                is ScreenEvent.Load -> {
                    // Drives the overlay at the end of this view.
                    isLoading = event.isLoading
                }

                is ScreenEvent.NavigateTo -> {
                    // Navigation requests from the screen's events go through searchFormEvent, not
                    // through onNavigate.
                    searchFormEvent(ViewEvents.NavigateTo(event.route))
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    searchFormEvent(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
                }

                is ScreenEvent.PopUpTo -> {
                    searchFormEvent(ViewEvents.PopUpTo(event.route, event.popRoute))
                }

                // Matched as an object rather than with is. Any ScreenEvent type not listed here
                // falls into else and is dropped.
                ScreenEvent.NotFound -> {
                    searchFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }
                else -> {}
            }
        }
    }
    // With two fixed columns, five results fill three rows, and the last row holds a single cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.sdp)
            .padding(top = 32.sdp, bottom = 16.sdp),
        verticalArrangement = Arrangement.spacedBy(24.sdp),
        horizontalArrangement = Arrangement.spacedBy(8.sdp),
    ) {
        // While the state is NotStarted, no grid items are emitted, even if results have already
        // loaded.
        when (searchFormState.searchInitState) {
            SearchInitState.NotStarted -> {
                when (searchResults.loadState.refresh) {
                    is LoadState.Loading -> {
                        // This is the only place the view moves the form state out of NotStarted.
                        // If refresh is never seen as Loading while NotStarted, the grid stays
                        // empty.
                        searchFormEvent(SearchFormEvent.SetSearchInitType(SearchInitState.Started))
                    }
                    else -> {}
                }
            }
            else -> {
                // A Loading refresh adds no item, so the grid is empty during a reload unless a
                // Load event also shows the overlay.
                when (val state = searchResults.loadState.refresh) {
                    is LoadState.Loading -> {}

                    is LoadState.Error -> {
                        // This item has no span, so the error text takes only one of the two
                        // columns.
                        item {
                            Text(
                                text = "Error: ${state.error.message}",
                                modifier = Modifier
                                    .padding(16.sdp)
                                    .fillMaxSize()
                            )
                        }
                    }

                    is LoadState.NotLoading -> {
                        // itemCount is checked only once refresh has finished, so an empty result
                        // is not reported while a load is in progress. The message spans both
                        // columns.
                        if (searchResults.itemCount == 0) {
                            item(span = { GridItemSpan(2) }) {
                                Text(
                                    text = searchResultEmptyText,
                                    style = TextStyle(
                                        color = fontColor,
                                        fontSize = 16.ssp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = fontFamily,
                                    )
                                )
                            }
                        } else {
                            // Cells are index-based with no keys, and each one is a square,
                            // cropped, rounded image above the result name.
                            items(searchResults.itemCount) { index ->
                                androidx.compose.foundation.layout.Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Indexing searchResults here reads the loaded entry and also
                                    // registers access with the paging library, which lets further
                                    // pages load as the user scrolls. A slot that is not loaded
                                    // yet gives a null model.
                                    GlideImage(
                                        model = searchResults[index]?.image,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(1f)
                                            .clip(RoundedCornerShape(12.sdp))
                                            .clickable {
                                                // The entry is read again when clicked. If it is
                                                // null, ProgramNav gets a null assetId, and the item
                                                // type is resolved from null.
                                                val programNav = searchResults.let {
                                                    it[index].let { entity ->
                                                        ProgramNav(
                                                            assetId = entity?.itemId,
                                                            itemType = getBlockItemType(entity?.itemType)
                                                        )
                                                    }
                                                }
                                                // The ProgramNav is put in the bundle under the key
                                                // "ProgramNav", alongside the ProgramView route.
                                                onNavigate(
                                                    ViewEvents.NavigateWithArgs(
                                                        NavigationRoutes.ProgramView.screenRout,
                                                        bundleOf( "ProgramNav" to programNav)
                                                    )
                                                )
                                            },
                                        contentScale = ContentScale.Crop,
                                        transition = CrossFade,
                                    )
                                    // Falls back to an empty name for an entry that is not loaded,
                                    // and cuts long names to two lines with an ellipsis.
                                    Text(
                                        text = searchResults[index]?.name ?: "",
                                        modifier = Modifier.padding(top = 5.sdp),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = TextStyle(
                                            color = fontColor,
                                            fontSize = 16.ssp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = fontFamily,
                                        )
                                    )

                                }
                            }
                        }
                    }
                }

                when (searchResults.loadState.append) {
                    is LoadState.Loading -> {}

                    is LoadState.Error -> {}

                    is LoadState.NotLoading -> {}
                }
            }
        }
    }
    // Emitted after the grid, whenever the latest Load event set isLoading to true.
    if (isLoading) {
        AppLoadingView()
    }

}
