/*
 * Shows the programs screen as a full-screen list of home blocks, with a fading loading overlay on
 * top. On first composition it calls onAppear, then collects the screen event flow and copies each
 * Load event's flag into local isLoading state. Genre taps and program item taps become
 * NavigateWithArgs events passed to onNavigate. Each one carries an ExploreNav or ProgramNav in a
 * bundle, for the Category or ProgramView route. Program slider blocks are drawn through a lambda
 * handed to WPSHomeBlockView.
 */
package com.norvavio.presentation.screen.programs

import com.norvavio.presentation.custom_views.AppLoadingView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.WPSHomeBlockView
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceProgram
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.programs.components.ProgramItemView
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import kotlinx.coroutines.flow.Flow

@Composable
fun ProgramsView(
    modifier: Modifier = Modifier,
    programsBlocks: List<BlockV2>,
    onNavigate: (ViewEvents) -> Unit,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
) {
    val context = LocalContext.current
    // Starts false, so no overlay shows until the first Load event arrives; only Load events ever
    // change it.
    var isLoading by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the composable enters composition and is not restarted
    // if events or onAppear change later.
    LaunchedEffect(Unit) {
        // Called before collecting begins, so any Load event emitted synchronously by onAppear on
        // a flow without replay would not be seen here.
        onAppear.invoke()
        // Suspends for as long as the composable stays in composition; every event type other than
        // Load is ignored.
        events.collect { event ->
            when (event) {
                is ScreenEvent.Load -> {
                    isLoading = event.isLoading
                }
                else -> {}
            }
        }
    }

    // Remembered with onNavigate as key, so WPSHomeBlockView gets the same lambda instance across
    // recompositions until onNavigate changes; a null genreId is passed straight into ExploreNav.
    val openPageCallback = remember(onNavigate) {
        { genreId: String? ->
            onNavigate(
                ViewEvents.NavigateWithArgs(
                    route = NavigationRoutes.Category.screenRout,
                    args = bundleOf(
                        "ExploreNav" to ExploreNav(genreId)
                    )
                )
            )
        }
    }


    // Center alignment places the loading view in the middle of the screen above the block list.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Title falls back to an empty string, and each program item's tap opens ProgramView with
        // its programId as the assetId.
        WPSHomeBlockView(
            modifier = Modifier.fillMaxSize(),
            blocks = programsBlocks,
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            openGenreDetails = openPageCallback,
            horizontalItemSliderSourceProgramBlock = { block ->
                HorizontalItemSliderSourceProgram(
                    title = block.title ?: "",
                    titleFontColor = fontColor,
                    items = block.items as List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram>,
                    shouldShowSeeAll = block.hasOtherPages,
                    seeAllClicked = {},
                    itemView = { item ->
                        ProgramItemView(
                            title = item.title.orEmpty(),
                            imageUrl = item.cover,
                            onclick = {
                                onNavigate(
                                    ViewEvents.NavigateWithArgs(
                                        route = NavigationRoutes.ProgramView.screenRout,
                                        args = bundleOf(
                                            "ProgramNav" to ProgramNav(assetId = item.programId)
                                        )
                                    )
                                )
                            }
                        )
                    }
                )
            }
        )

        // Declared after the block view inside the Box, so it draws on top of it; it fades in and
        // out over 500 ms each way.
        AnimatedVisibility(
            visible = isLoading,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500)),
            content = {
                AppLoadingView()
            }
        )
    }
}
