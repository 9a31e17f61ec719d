/*
 * Draws a podcast screen from a list of server-driven blocks by handing them to WPSHomeBlockView,
 * and fills its slots for explore-style and program-style horizontal sliders. Taps on genres,
 * channels and programs become ViewEvents.NavigateWithArgs, each carrying a Bundle with a nav
 * object under a literal string key, and the caller's onNavigate carries out the move. A loading
 * overlay sits on top of the blocks, and it is shown or hidden only by ScreenEvent.Load values
 * collected from the events flow. onAppear is invoked once, when the screen enters composition,
 * before event collection starts.
 */
package com.norvavio.presentation.screen.podcast

import com.norvavio.presentation.custom_views.AppLoadingView
import android.widget.Toast
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf

import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.WPSHomeBlockView
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceProgram
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.explore.components.ExploreGridItemView
import com.norvavio.presentation.screen.programs.components.ProgramItemView
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

import kotlinx.coroutines.flow.Flow

/**
 * Holds no state except the loading flag. The block list belongs to the caller, so passing a new
 * list makes the whole block view recompose with it.
 */
@Composable
fun PodcastView(
    modifier: Modifier = Modifier,
    podcastBlocks: List<BlockV2>,
    onNavigate: (ViewEvents) -> Unit,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
) {
    // Read once during composition and captured by the section tile's click lambda, which runs
    // later to show a Toast.
    val context = LocalContext.current
    // Held in remember, so it survives recomposition but resets to false when the screen leaves
    // composition. It starts false, so the overlay stays hidden until the first Load event
    // arrives.
    var isLoading by remember { mutableStateOf(false) }

    // Report appearance once, then follow loading events from the screen
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this runs once per entry into composition, not on each
        // recomposition. It also runs before collect, because collect suspends for as long as the
        // flow stays open.
        onAppear()
        // Suspends this effect's coroutine until the flow completes or the composable leaves
        // composition, which cancels the collection. Event types other than Load are dropped.
        events.collect { event ->
            when (event) {
                is ScreenEvent.Load -> {
                    // Writing this state recomposes the AnimatedVisibility below. For example,
                    // Load(true) followed by Load(false) fades the overlay in over 500 ms and then
                    // out over 500 ms.
                    isLoading = event.isLoading
                }
                else -> {

                }
            }
        }
    }

    // The children stack in order, so the loading overlay is drawn over the block list. Because of
    // contentAlignment, the overlay is centered.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The block view decides which slot lambda each block uses. The generic genre callback
        // passes only an id to ExploreNav, while the genre tile below also passes its title.
        WPSHomeBlockView(
            modifier = Modifier.fillMaxSize(),
            blocks = podcastBlocks,
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            openGenreDetails = { id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Category.screenRout,
                        args = bundleOf("ExploreNav" to ExploreNav(id))
                    )
                )
            },
            horizontalItemSliderSourceExploreBlock = { block ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(
                        7.sdp,
                        Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(color = backgroundGray)
                ) {
                    // A null title shows as empty text, but the Text still takes up its row in the
                    // column's spacing.
                    Text(
                        text = block.title ?: "",
                        modifier = Modifier.padding(start = 16.sdp),
                        color = fontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                    // The 16 sdp horizontal content padding lines the first tile up with the
                    // title's 16 sdp start padding.
                    LazyRow(
                        contentPadding = PaddingValues(
                            horizontal = 16.sdp,
                        )
                    ) {
                        // Each element is added through its own item call with no key, so LazyRow
                        // tracks tiles by position only.
                        block.items.forEach { item ->
                            item {
                                // Chooses the tile by the item's subtype: genre and channel tiles
                                // navigate, and section tiles show a short Toast. Any other
                                // subtype adds an item with no content.
                                when (item) {
                                    is HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre -> {
                                        // Opens the Category route with ExploreNav holding genreId
                                        // and title. This is the same route that openGenreDetails
                                        // uses.
                                        ExploreGridItemView(
                                            modifier = Modifier.padding(end = 8.sdp),
                                            title = item.title ?: "",
                                            cover = item.cover,
                                            width = 103.69.sdp,
                                            height = 57.62.sdp,
                                            onClick = {
                                                onNavigate(
                                                    ViewEvents.NavigateWithArgs(
                                                        route = NavigationRoutes.Category.screenRout,
                                                        args = bundleOf("ExploreNav" to ExploreNav(item.genreId, title = item.title))
                                                    )
                                                )
                                            }
                                        )
                                    }

                                    is HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection -> {
                                        // This tile has the same size and look as the others, but
                                        // its tap only shows a Toast through the context captured
                                        // earlier.
                                        ExploreGridItemView(
                                            modifier = Modifier.padding(end = 8.sdp),
                                            title = item.title ?: "",
                                            cover = item.cover,
                                            width = 103.69.sdp,
                                            height = 57.62.sdp,
                                            onClick = {
                                                Toast.makeText(context, "Section is not implemented", Toast.LENGTH_SHORT).show()
                                            }
                                        )
                                    }

                                    is HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel -> {
                                        // ChannelNav takes the title as its first positional
                                        // argument and channelId as its second, and the bundle
                                        // goes to the Channel route.
                                        ExploreGridItemView(
                                            modifier = Modifier.padding(end = 8.sdp),
                                            title = item.title ?: "",
                                            cover = item.cover,
                                            width = 103.69.sdp,
                                            height = 57.62.sdp,
                                            onClick = {
                                                onNavigate(
                                                    ViewEvents.NavigateWithArgs(
                                                        route = NavigationRoutes.Channel.screenRout,
                                                        args = bundleOf("ChannelNav" to ChannelNav(title = item.title, item.channelId))
                                                    )
                                                )
                                            }
                                        )
                                    }

                                    else -> {

                                    }

                                }
                            }

                        }
                    }
                }
            },
            horizontalItemSliderSourceProgramBlock = { block ->
                HorizontalItemSliderSourceProgram(
                    title = block.title ?: "",
                    titleFontColor = fontColor,
                    items = block.items as List<HorizontalItemSliderBlockItem.ItemSourceProgram>,
                    shouldShowSeeAll = block.hasOtherPages,
                    seeAllClicked = {}
                ) { item ->
                    ProgramItemView(
                        modifier = Modifier.padding(end = 8.sdp),
                        title = item.title ?: "",
                        imageUrl = item.cover
                    ) {
                        // The bundle key is the literal "ProgramNav", and it holds programId and
                        // type. Renaming the nav class would not change the key, so the
                        // destination has to keep reading this exact string.
                        onNavigate(
                            ViewEvents.NavigateWithArgs(
                                route = NavigationRoutes.ProgramView.screenRout,
                                bundleOf("ProgramNav" to ProgramNav(item.programId, item.type))
                            )
                        )
                    }
                }
            }
        )

        // Both enter and exit are 500 ms fades. During the exit fade the overlay stays composed,
        // and only after the fade is it removed from the tree.
        androidx.compose.animation.AnimatedVisibility(
            isLoading,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500))){
            // The Box's contentAlignment centers the overlay, and the 10 dp bottom padding lifts
            // it slightly above true center.
            AppLoadingView(modifier = Modifier.padding(bottom = 10.dp))
        }
    }

}
