/*
 * Renders a broadcaster page as a two-column lazy grid fed by paged data: a header from the first
 * loaded page's broadcaster, a titled section of every loaded page's programs, and a closing
 * full-width item. A one-time effect calls onAppear, then collects screen events that either route
 * to the not-found screen or toggle a fading loading overlay. Tapping a program navigates with its
 * id and block item type in a bundle. The header can open a description bottom sheet whose
 * visibility is local state.
 */
package com.norvavio.presentation.screen.broadcaster

import com.norvavio.presentation.custom_views.AppLoadingView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.os.bundleOf
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.broadcaster.BroadcasterData
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.programs.components.ProgramItemView
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.Flow

@Composable
fun BroadcasterView(
    modifier: Modifier = Modifier,
    assetsBlocks: LazyPagingItems<BroadcasterData>,
    events: Flow<ScreenEvent>,
    onNavigate: (ViewEvents) -> Unit,
    onAppear: () -> Unit
) {
    val context = LocalContext.current
    // isLoading changes only through ScreenEvent.Load and drives the overlay drawn last.
    var isLoading by remember { mutableStateOf(false) }
    var showDescriptionSheet by remember { mutableStateOf(false) }


    // The label is delegated from a remembered State, so it is obtained once and the text
    // recomposes whenever that state changes.
    val programText by remember { context.getTranslatedState("program") }

    // Keyed on Unit, so it runs once while this composable stays in composition. onAppear fires
    // before collection starts, and collect suspends for the effect's whole lifetime. Events other
    // than NotFound and Load are ignored.
    LaunchedEffect(Unit) {
        onAppear()
        events.collect { event ->
            when (event) {
                ScreenEvent.NotFound -> onNavigate(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                is ScreenEvent.Load -> isLoading = event.isLoading
                else -> Unit
            }
        }
    }

    // itemSnapshotList exposes only pages already loaded, and reading it does not ask paging to
    // load more.
    val snapshot = assetsBlocks.itemSnapshotList.items
    // Programs from all loaded pages are flattened in page order; for example, pages with 3 and 2
    // programs give 5 grid cells.
    val programAssets = snapshot.flatMap { it.programs }
    LazyVerticalGrid(
        modifier = modifier.fillMaxSize(),
        columns = GridCells.Fixed(2)
    ) {
        // Header, program assets, footer
        // Header
        item(span = { GridItemSpan(2) }) {
            // The header stays empty until at least one page has loaded.
            val broadcaster = snapshot.firstOrNull()?.broadcaster
            if (broadcaster != null) {
                BroadcasterHeaderView(
                    broadcaster = broadcaster,
                    showDescriptionSheetView = { showDescriptionSheet = true }
                )
            }

        }

        item(span = { GridItemSpan(2) }) {
            // The section title is skipped when no program is loaded, though the empty item still
            // occupies a full row.
            if (programAssets.isEmpty()) return@item
            Text(
                modifier = Modifier.padding(
                    start = 16.sdp,
                    top = 28.sdp,
                    end = 16.sdp,
                    bottom = 11.sdp
                ),
                text = programText,
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }



        // Because the header and title span both columns, program index 0 always starts a row.
        // Even indexes are left cells with a 16 start inset, and odd indexes are right cells with
        // a 16 end inset. Indexes 0 and 1 form the first row and get no top gap; for example,
        // index 3 is a right cell with a top of 20.
        itemsIndexed(programAssets) { index, item ->
            ProgramItemView(
                modifier = Modifier
                    .padding(
                        start = if (index % 2 == 0) 16.sdp else 0.sdp,
                        top = if (index <= 1) 0.sdp else 20.sdp,
                        end = if (index % 2 == 1) 16.sdp else 0.sdp
                    ),
                size = 170.sdp,
                title = item.title ?: "",
                imageUrl = item.image,
                onclick = {
                    onNavigate(
                        ViewEvents.NavigateWithArgs(
                            route = NavigationRoutes.ProgramView.screenRout,
                            args = bundleOf(
                                "ProgramNav" to ProgramNav(
                                    assetId = item.id,
                                    itemType = item.type.getBlockItemType()
                                )
                            ),
                        )
                    )
                }
            )
        }

        item(
            span = { GridItemSpan(2) }
        ) {
            // Final full-width grid item, placed after all programs.
            ComposableSingletonsBroadcasterView.`lambda-1`(this)
        }
    }

    if (showDescriptionSheet) {
        // Reads the same first page as the header and falls back to an empty description if no
        // page is loaded.
        val description = snapshot.getOrNull(0)?.broadcaster?.description ?: ""
        DescriptionBottomSheet(
            description = description,
            hideDescriptionSheetView = { showDescriptionSheet = false }
        )
    }

    // Placed after the grid so the overlay draws above it, fading in and out over 500 ms each.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(500))
    ) {
        AppLoadingView()
    }


}
