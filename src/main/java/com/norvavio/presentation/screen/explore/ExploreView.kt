/*
 * Renders the explore screen: a block list whose horizontal sliders and genre grids are drawn by
 * lambdas supplied here, with a fading loading overlay on top. On entering composition it calls
 * onAppear once, then listens to the event flow and uses only Load events to show or hide the
 * overlay. Every tile tap becomes a ViewEvents.NavigateWithArgs sent through onNavigate, carrying
 * an ExploreNav (Category route) or ChannelNav (Channel route) payload in a Bundle. Section tiles
 * show a Toast instead of navigating.
 */
package com.norvavio.presentation.screen.explore

import com.norvavio.presentation.custom_views.AppLoadingView
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.WPSHomeBlockView
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.explore.components.ExploreGridItemView
import com.norvavio.presentation.theme.backgroundGray as BackgroundGray
import com.norvavio.presentation.theme.fontColor as FontColor
import com.norvavio.presentation.theme.fontFamily as FontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * The opt-in is needed because FlowRow, used by the genre grid slot below, is marked with
 * ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExploreView(
    modifier: Modifier = Modifier,
    exploreBlocks: List<BlockV2>,
    events: Flow<ScreenEvent>,
    onNavigate: (ViewEvents) -> Unit,
    onAppear: () -> Unit,
) {
    // Read here in composable scope because LocalContext can't be read inside the click lambdas;
    // only the section tiles' Toast uses it.
    val context = LocalContext.current

    // Starts false, so the overlay stays hidden until a Load(true) event arrives; remember keeps
    // the value across recompositions.
    var isLoading by remember { mutableStateOf(false) }

    // Keyed on Unit, so the effect starts once when the view enters composition and is cancelled
    // when it leaves. It is not restarted when exploreBlocks or events change.
    LaunchedEffect(Unit) {
        // Called before collection starts, inside the same coroutine, so the caller's load request
        // goes out before this view begins observing events.
        onAppear()
        // collect suspends for the life of the effect, so nothing placed after this call in the
        // block would ever run.
        events.collect {
            // Only Load is handled; every other ScreenEvent is consumed and ignored.
            when (it) {
                is ScreenEvent.Load -> {
                    // The event's flag drives the overlay directly: Load(true) shows it and
                    // Load(false) fades it out.
                    isLoading = it.isLoading
                }
                else -> {}
            }
        }
    }

    // Filling the screen with centred content places the overlay in the middle. Children draw in
    // order, so whatever comes later sits on top.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The block view picks a slot per block type; this screen supplies three slot lambdas plus
        // openGenreDetails, which passes only a genreId and no title in ExploreNav. Each slider
        // Column is 193.64 sdp tall, and because padding comes before background, the bottom 24
        // sdp stay outside the gray fill, leaving 169.64 sdp for the title and row, which are
        // centred with a 7 sdp gap.
        WPSHomeBlockView(
            modifier = Modifier.fillMaxSize(),
            blocks = exploreBlocks,
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            openGenreDetails = { id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Category.screenRout,
                        args = bundleOf(
                            "ExploreNav" to ExploreNav(
                                genreId = id
                            )
                        )
                    )
                )
            },
            horizontalItemSliderSourceExploreBlock = { block ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(BackgroundGray),
                    verticalArrangement = Arrangement.spacedBy(
                        space = 7.sdp,
                        alignment = Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title becomes an empty Text, which keeps the layout stable; unlike
                    // the genre slider, this title has no top padding.
                    Text(
                        text = block.title ?: "",
                        modifier = Modifier
                            .padding(start = 16.sdp),
                        color = FontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily
                    )
                    // The 16 sdp horizontal content padding lines the first tile up with the
                    // title's 16 sdp start inset, and lets tiles scroll under the edges.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.sdp),
                    ) {
                        // A plain loop inside the LazyListScope adds one lazy item per block item,
                        // without keys, so items are matched by position.
                        for (item in block.items) {
                            // Every element gets an item slot even when its type matches no branch
                            // below, so unmatched types take up an empty item.
                            item {
                                // Dispatch is by the concrete explore source type; each branch
                                // draws the same fixed-size tile and differs only in its tap
                                // action.
                                when (item) {
                                    is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre -> {

                                        // The fixed 103.69 x 57.62 sdp tile size and the 8 sdp end
                                        // padding give an even gap between tiles in the row.
                                        ExploreGridItemView(
                                            modifier = Modifier
                                                .padding(end = 8.sdp),
                                            title = item.title ?: "",
                                            cover = item.cover,
                                            width = 103.69.sdp,
                                            height = 57.62.sdp
                                        ) {
                                            // Genre tiles open the Category route with both
                                            // genreId and title under the "ExploreNav" key.
                                            // bundleOf throws IllegalArgumentException for values
                                            // it can't store, so ExploreNav must be a type a
                                            // Bundle accepts.
                                            onNavigate(
                                                ViewEvents.NavigateWithArgs(
                                                    route = NavigationRoutes.Category.screenRout,
                                                    args = bundleOf(
                                                        "ExploreNav" to ExploreNav(
                                                            genreId = item.genreId,
                                                            title = item.title
                                                        )
                                                    )
                                                )
                                            )
                                        }
                                    }

                                    is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection -> {
                                        ExploreGridItemView(
                                            modifier = Modifier
                                                .padding(end = 8.sdp),
                                            title = item.title ?: "",
                                            cover = item.cover,
                                            width = 103.69.sdp,
                                            height = 57.62.sdp
                                        ) {
                                            Toast.makeText(context, "Section is not implemented", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel -> {
                                        // Channel tiles use the same tile layout but take a
                                        // different route.
                                        ExploreGridItemView(
                                            modifier = Modifier
                                                .padding(end = 8.sdp),
                                            title = item.title ?: "",
                                            cover = item.cover,
                                            width = 103.69.sdp,
                                            height = 57.62.sdp
                                        ) {
                                            // The payload goes under the "ChannelNav" key with
                                            // channelId and title, targeting the Channel route
                                            // rather than Category.
                                            onNavigate(
                                                ViewEvents.NavigateWithArgs(
                                                    route = NavigationRoutes.Channel.screenRout,
                                                    args = bundleOf(
                                                        "ChannelNav" to
                                                                ChannelNav(
                                                                    title = item.title,
                                                                    channelId = item.channelId
                                                                )
                                                    )
                                                )
                                            )
                                        }
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }
            },
            horizontalItemSliderSourceGenreBlock = {block ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(BackgroundGray),
                    verticalArrangement = Arrangement.spacedBy(
                        space = 7.sdp,
                        alignment = Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The extra 10 sdp top padding sets this title apart from the explore slider's
                    // title.
                    Text(
                        text = block.title ?: "",
                        modifier = Modifier
                            .padding(start = 16.sdp, top = 10.sdp),
                        color = FontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily
                    )
                    // Same row padding as the explore slider, so both slider kinds line up on
                    // screen.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.sdp),
                    ) {
                        for (item in block.items) {
                            // Every item in this block is cast to the genre slider type, and any
                            // other type throws ClassCastException while the list is built. The
                            // cast runs outside item {}, during LazyRow content setup, not when
                            // the tile is drawn.
                            val genreItem =
                                item as BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceGenre
                            // Each cast item becomes its own lazy item, captured as genreItem for
                            // the click lambda.
                            item {
                                ExploreGridItemView(
                                    modifier = Modifier
                                        .padding(end = 8.sdp),
                                    title = genreItem.title ?: "",
                                    cover = genreItem.cover,
                                    width = 103.69.sdp,
                                    height = 57.62.sdp
                                ) {
                                    // Navigation matches the genre branch of the explore slider:
                                    // Category route, with genreId and title.
                                    onNavigate(
                                        ViewEvents.NavigateWithArgs(
                                            route = NavigationRoutes.Category.screenRout,
                                            args = bundleOf(
                                                "ExploreNav" to ExploreNav(
                                                    genreId = genreItem.genreId,
                                                    title = genreItem.title
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            },
            gridItemSliderSourceGenreBlock = { block ->
                FlowRow(
                    modifier = Modifier
                        .padding(16.sdp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        8.sdp,
                        alignment = Alignment.CenterHorizontally
                    ),
                    verticalArrangement = Arrangement.spacedBy(8.sdp),
                    maxItemsInEachRow = 2
                ) {

                    // With fillMaxWidth, the title box fills a FlowRow line by itself, so tiles
                    // start on the next line, at most two per line. For example, five items lay
                    // out as the title line, then lines of 2, 2 and 1 tiles.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 10.sdp,
                                top = 20.sdp,
                                end = 10.sdp,
                                bottom = 6.sdp
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // BottomStart pins the text to the box's lower left, so the 20 sdp top
                        // padding always sits above it; ExtraBold sets it apart from the slider
                        // titles.
                        Text(
                            text = block.title ?: "",
                            modifier = Modifier
                                .align(Alignment.BottomStart),
                            color = FontColor,
                            fontSize = 18.ssp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = FontFamily
                        )
                    }


                    // Items here are cast to the grid genre type, a different class from the
                    // slider's ItemSourceGenre, and any other type throws ClassCastException.
                    block.items.forEach { item ->
                        val genreItem = item as BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre
                       // No width or height is passed, so grid tiles use ExploreGridItemView's
                       // defaults rather than the slider's fixed size.
                       ExploreGridItemView(
                           title = genreItem.title ?: "",
                           cover = genreItem.cover,
                       ) {
                           // Grid taps navigate exactly as slider genre taps do, so the Category
                           // screen receives the same ExploreNav shape from every genre source.
                           onNavigate(
                               ViewEvents.NavigateWithArgs(
                                   route = NavigationRoutes.Category.screenRout,
                                   args = bundleOf(
                                       "ExploreNav" to ExploreNav(
                                           genreId = genreItem.genreId,
                                           title = genreItem.title
                                       )
                                   )
                               )
                           )
                       }
                    }
                }
            }
        )

        // The overlay fades over 500 ms each way. While hidden it leaves composition, so
        // AppLoadingView holds no state between showings.
        AnimatedVisibility(
            visible = isLoading,
            enter = fadeIn(animationSpec = tween(durationMillis = 500)),
            exit = fadeOut(animationSpec = tween(durationMillis = 500))
        ) {
            // Drawn after the block view in the same Box, so it covers the content, centred, while
            // visible.
            AppLoadingView()
        }
    }
}
