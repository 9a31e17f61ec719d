/*
 * Shows the user's favourite VOD assets as a two-column paged grid and turns screen events into
 * navigation callbacks, toasts and a loading overlay. On first composition it calls onAppear and
 * then collects the events flow for as long as the composable stays composed. Each grid cell comes
 * from LazyPagingItems, and tapping a cell sends a NavigateWithArgs event to the program view with
 * a ProgramNav bundle. After the items, a single when on the refresh and append load states adds
 * at most one full-width footer row: an error with retry, or an empty-list message.
 */
package com.norvavio.presentation.screen.myList.view

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.custom_views.FavoriteListLandscapeImageItemView
import com.norvavio.presentation.custom_views.ListErrorView
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.bgColor
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.Flow

@Composable
fun MyFavouritesListView(
    myListPagingData: LazyPagingItems<VODAsset>,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    onNavigateEvent: (ViewEvents) -> Unit
) {
    // The context is read once here, outside the effect, so the toast and the translated-text
    // lookups all use the same composition-local context.
    val context = LocalContext.current
    // Only ScreenEvent.Load changes this flag. remember keeps it across recompositions but not
    // across a configuration change, where it starts false again.
    var isLoading by remember { mutableStateOf(false) }

    // remember has no keys, so the lookup runs once each time the composable enters composition.
    // The text is read through value when the empty-list row is built.
    val noMoviesAddedText = remember { getTranslatedState(context, "no_movies_added") }
    val exploreProgramsText = remember { getTranslatedState(context, "explorePrograms") }

    // Keyed on Unit, so this runs once per entry into composition and is cancelled when the
    // composable leaves. onAppear is called before collection starts.
    LaunchedEffect(Unit) {
        onAppear()

        // collect suspends for as long as the flow stays open, so the effect stays active from
        // here on.
        events.collect { event ->
            when (event) {

                is ScreenEvent.Load -> {
                    // For example, Load(true) then Load(false) shows the overlay and then removes
                    // it on the next recomposition.
                    isLoading = event.isLoading
                }

                is ScreenEvent.ShowToast -> {

                }

                is ScreenEvent.ShowMessageToast -> {
                    // The message text is shown as given, with LENGTH_LONG.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }

                ScreenEvent.ClearFocus -> {

                }

                is ScreenEvent.NavigateTo -> {
                    // The route is forwarded unchanged; the caller's onNavigateEvent decides how
                    // to navigate.
                    onNavigateEvent(ViewEvents.NavigateTo(event.route))
                }

                is ScreenEvent.PopUpTo -> {
                    // Both the target route and popRoute are passed on so the caller can pop back
                    // to popRoute.
                    onNavigateEvent(ViewEvents.PopUpTo(event.route, event.popRoute))
                }

                is ScreenEvent.PopEverythingUpTo -> {

                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    // The route is wrapped unchanged in the matching ViewEvents type.
                    onNavigateEvent(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
                }

                ScreenEvent.Pop -> {

                }

                ScreenEvent.HideKeyboard -> {

                }

                ScreenEvent.NotFound -> {
                    // A NotFound event becomes an ordinary NavigateTo to the NotFound screen's
                    // route.
                    onNavigateEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }

                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.UpdateKeyboard -> {}
                else -> {}
            }
        }
    }

    // Two fixed columns. Only horizontal spacing is set, so rows sit directly under one another
    // inside the 20dp padding.
    LazyVerticalGrid(
        GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
        contentPadding = PaddingValues(20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Reading items with the get operator lets Paging load more pages as the grid nears the
        // end. A null placeholder draws nothing in its cell. For example, an itemCount of 5 gives
        // rows of 2, 2 and 1.
        items(myListPagingData.itemCount) { index ->
            myListPagingData[index]?.let { vodItem ->
                FavoriteListLandscapeImageItemView(
                    vodItem.title.orEmpty(),
                    vodItem.coversOwn?.square?.orig.orEmpty(),
                    onItemClick = {
                        onNavigateEvent(
                            ViewEvents.NavigateWithArgs(
                                NavigationRoutes.ProgramView.screenRout,
                                bundleOf(
                                    "ProgramNav" to ProgramNav(
                                        vodItem.assetId,
                                        vodItem.type.getBlockItemType()
                                    )
                                )
                            )
                        )
                    }
                )
            }
        }

        item { }

        when {
            // when picks the first branch that matches. A refresh state therefore hides any append
            // state, and at most one footer row is added.
            myListPagingData.loadState.refresh is LoadState.Loading -> {
                item(span = { GridItemSpan(2) }) { }
            }

            // retry() repeats the failed load, and the load state then changes this footer.
            myListPagingData.loadState.refresh is LoadState.Error -> {
                item(span = { GridItemSpan(2) }) {
                    ListErrorView(
                        onRetryClicked = { myListPagingData.retry() }
                    )
                }
            }

            // The empty message needs all three checks: refresh done, no more pages to append, and
            // zero items. For example, a first page that comes back empty and is marked as the end
            // shows the message. An empty page that is not yet the end shows nothing.
            myListPagingData.loadState.refresh is LoadState.NotLoading &&
                myListPagingData.loadState.append.endOfPaginationReached &&
                myListPagingData.itemCount < 1 -> {
                if (myListPagingData.loadState.append.endOfPaginationReached && myListPagingData.itemCount < 1) {
                    item(span = { GridItemSpan(2) }) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.sdp),

                            verticalArrangement = Arrangement.spacedBy(30.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // noMoviesAddedText is read here, so the message uses whatever the
                            // translation lookup holds at composition time.
                            Text(
                                text = noMoviesAddedText.value,
                                color = fontColor,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily
                            )
                            // The align modifier centres the button, even though the column aligns
                            // its other children to the start.
                            Button(
                                onClick = {
                                    onNavigateEvent(ViewEvents.NavigateTo(NavigationRoutes.Explore.screenRout))
                                },
                                modifier = Modifier
                                    .height(44.sdp)
                                    .width(294.sdp)
                                    .align(alignment = Alignment.CenterHorizontally),
                                shape = RoundedCornerShape(24.sdp),
                                colors = ButtonDefaults.buttonColors(containerColor = buttonColor)

                            ) {
                                Text(
                                    text = exploreProgramsText.value,
                                    color = Color.White,
                                    fontSize = 16.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily
                                )
                            }
                        }
                    }
                }
            }


            myListPagingData.loadState.append is LoadState.Loading -> {
                item(span = { GridItemSpan(2) }) { }
            }


            // An append error adds a retry row below the items already loaded. Those items stay
            // visible.
            myListPagingData.loadState.append is LoadState.Error -> {
                item(span = { GridItemSpan(2) }) {
                    ListErrorView(
                        onRetryClicked = { myListPagingData.retry() }
                    )
                }
            }
        }


    }
    // The overlay is emitted after the grid as a sibling, so where it appears relative to the grid
    // depends on the caller's layout.
    if (isLoading) {
        AppLoadingView()
    }
}
