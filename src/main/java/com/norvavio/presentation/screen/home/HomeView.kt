/*
 * Renders the home screen as a full-size box that hosts WPSHomeBlockView for the given homeBlocks,
 * with a loading overlay drawn on top by AnimatedVisibility. Most block callbacks become a
 * ViewEvents.NavigateWithArgs passed to onNavigate, carrying a route from NavigationRoutes and a
 * bundle with one navigation object under a key that matches its class name. openLink and
 * openSection instead act through the Android context directly. Favourite and removal actions pass
 * straight through to the caller's callbacks. The only local state is isLoading, set from
 * ScreenEvent.Load values collected in one LaunchedEffect that first calls onAppear.
 */
package com.norvavio.presentation.screen.home

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.WPSHomeBlockView
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceActor
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceClip
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceContinueWatch
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceProgram
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceVideo
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceVideo
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.ClipDetailsNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.backgroundColor
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * Block data arrives through homeBlocks, so the caller owns loading and refreshing it, and a new
 * list simply recomposes the block view. The composable keeps no copy of it. onAppear and event
 * collection are tied to this composable's time in composition, not to each recomposition.
 */
@Composable
fun HomeView(
    modifier: Modifier = Modifier,
    events: Flow<ScreenEvent>,
    onNavigate: (navigationEvent: ViewEvents) -> Unit,
    homeBlocks: List<BlockV2>,
    isUserLogin: Boolean = false,
    onAppear: () -> Unit,
    onRemoveVideoItem: (v: String) -> Unit,
    addItemToFavourites: (v: String, v1: Boolean) -> Unit,
) {
    // The context is captured by the translation lookups, SliderSectionClick and the startActivity
    // call in openLink, so all of them use the hosting context.
    val context = LocalContext.current

    // remember keeps the flag across recompositions. It starts false, so the overlay stays hidden
    // until a Load with isLoading true arrives. The flag is lost, and restarts at false, if
    // HomeView leaves composition.
    var isLoading by remember {
        mutableStateOf(false)
    }

    // With no keys, remember calls getTranslatedState once per time in composition and reuses that
    // holder afterwards. The title is then read through property delegation.
    val programTitle by remember {
        context.getTranslatedState("program")
    }
    // Same pattern for the "podcasts" key. Each key gets its own remembered holder, so the two
    // titles are looked up independently.
    val podcastsTitle by remember {
        context.getTranslatedState("podcasts")
    }

    // Collect screen events to drive the loading overlay
    LaunchedEffect(Unit) {
        // Called once when the effect starts, before collection begins. Because the effect key is
        // Unit, recomposition never restarts the effect, so onAppear is not repeated while the
        // screen stays composed.
        onAppear()
        // collect suspends for as long as the effect lives. Compose cancels it when HomeView
        // leaves composition, so no explicit unsubscribe is needed.
        events.collect {
            // Each emission is handled in order. For example, Load(true) followed by Load(false)
            // sets isLoading to true and then to false, which fades the overlay in and then out.
            when (it) {
                is ScreenEvent.Load -> {
                    // Only Load changes local state; every other ScreenEvent is ignored by
                    // this screen.
                    isLoading = it.isLoading
                }
                else -> {

                }
            }
        }
    }

    // fillMaxSize with Center alignment centres the block view, which also fills the box. offset
    // then moves the whole drawn content up by 10 scaled dp after layout without changing the
    // measured size, so nothing below shifts.
    Box(modifier = modifier
        .fillMaxSize()
        .offset(y = (-10).sdp), contentAlignment = Alignment.Center) {
        WPSHomeBlockView(
            modifier = Modifier.fillMaxSize(),
            blocks = homeBlocks,
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            isUserLogin = isUserLogin,
            onSeeAllClicked = { block ->

            },
            openProgram = { id, type ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.ProgramView.screenRout,
                        args = bundleOf("ProgramNav" to ProgramNav(id , type))
                    )
                )
            },
            openChannel = { id, title ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Channel.screenRout,
                        args = bundleOf("ChannelNav" to ChannelNav(title = title, channelId = id))
                    )
                )
            },
            openGenreDetails = { id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Category.screenRout,
                        args = bundleOf("ExploreNav" to ExploreNav(genreId = id))
                    )
                )
            },
            openSection = { _, _ -> SliderSectionClick(context)() },
            openBroadcaster = { id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Broadcaster.screenRout,
                        args = bundleOf("BroadcasterNav" to BroadcasterNav(id))
                    )
                )
            },
            openClip = { id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Clip_Details.screenRout,
                        args = bundleOf("ClipDetailsNav" to ClipDetailsNav(programId = id))
                    )
                )
            },
            openLink = { url ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://$url")))
            },
            openLive = { hasImg, id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = if (hasImg == true) NavigationRoutes.LiveAudioPlayer.screenRout else NavigationRoutes.LiveVideoPlayer.screenRout,
                        args = bundleOf("PlayerNav" to PlayerNav(id))
                    )
                )
            },
            playVideo = { videoId, type, fromSeconds ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = if (type == BlockItemType.Audio.typeName) NavigationRoutes.AudioPlayer.screenRout else NavigationRoutes.Player.screenRout,
                        args = bundleOf("PlayerNav" to PlayerNav(videoId, fromSeconds))
                    )
                )
            },
            addItemToFavourites = { id, isFavourite ->
                addItemToFavourites(id, isFavourite)
            },
            removeVideoItem = { id ->
                onRemoveVideoItem(id)
            },
            horizontalItemSliderContinueWatchBlock = {
                HorizontalItemSliderSourceContinueWatch(
                    title = it.title ?: "",
                    items = it.items as List<ItemSourceContinueWatch>,
                    shouldShowSeeAll = it.hasOtherPages,
                    seeAllClicked = {

                    }
                ) { item ->
                    ContinueWatchItemContent(onNavigate, onRemoveVideoItem)(item)
                }
            },
            horizontalItemSliderSourceVideoBlock = {
                HorizontalItemSliderSourceVideo(
                    title = it.title ?: "",
                    titleFontColor = fontColor,
                    items = it.items as List<ItemSourceVideo>,
                    shouldShowSeeAll = it.hasOtherPages,
                    seeAllClicked = {

                    }
                ) { item ->
                    HorizontalItemSliderItemSourceVideo(
                        placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
                        title = item.title ?: "",
                        image = item.image ?: "",
                        width = 110.sdp,
                        height = 61.88.sdp,
                        progress = item.progress,
                        onItemClicked = PlayVideoAction(onNavigate, item)
                    )
                }
            },
            horizontalItemSliderClipBlock = {
                HorizontalItemSliderSourceClip(
                    title = it.title ?: "",
                    titleFontColor = fontColor,
                    items = it.items as List<ItemSourceClip>,
                    shouldShowSeeAll = it.hasOtherPages,
                    seeAllClicked = {

                    }
                ) { item ->
                    HomeViewClipItem(onNavigate)(item)
                }
            },
            horizontalItemSliderActorBlock = {
                HorizontalItemSliderSourceActor(
                    title = it.title ?: "",
                    titleFontColor = fontColor,
                    items = it.items as List<ItemSourceActor>,
                    shouldShowSeeAll = it.hasOtherPages,
                    seeAllClicked = {

                    }
                ) { item ->
                    HomeViewActorItem(onNavigate)(item)
                }
            }
        )
    }

    // Shown only while the last Load was true, fading in and out over 500 ms each
    // way.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(500)),
        content = lambda1
    )
}
