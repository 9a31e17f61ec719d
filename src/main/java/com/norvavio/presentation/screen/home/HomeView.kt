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
import com.norvavio.presentation.entity.navigation.ChannelNav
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
 * Home screen body. It holds no block data of its own: homeBlocks come from the caller, every
 * click is turned into a ViewEvents passed to onNavigate, and only the loading flag is local state
 * fed by events.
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
    // Read during composition. It is used both for the translated titles and for starting the
    // external view activity in onOpenLink.
    val context = LocalContext.current

    // Plain remember, not rememberSaveable, so the flag starts at false again whenever HomeView
    // re-enters composition or the activity is recreated.
    var isLoading by remember {
        mutableStateOf(false)
    }

    // remember without keys keeps the first result for as long as HomeView stays in composition;
    // reading it through the delegate gives the current value at each recomposition.
    val programTitle by remember {
        context.getTranslatedState("program")
    }
    val podcastsTitle by remember {
        context.getTranslatedState("podcasts")
    }

    // Collect screen events to drive the loading overlay
    LaunchedEffect(Unit) {
        // onAppear runs before collect because collect returns only if the flow completes, so
        // anything placed after it would not run while the screen is shown. Keying the effect on
        // Unit means it starts once per entry into composition and is cancelled, with the
        // collection, when HomeView leaves.
        onAppear()
        events.collect {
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

    // The offset moves the drawn content up by 10 sdp without changing the measured size, so the
    // bottom edge is left 10 sdp short of the parent.
    Box(modifier = Modifier
        .fillMaxSize()
        .offset(y = (-10).sdp), contentAlignment = Alignment.Center) {
        WPSHomeBlockView(
            modifier = Modifier.fillMaxSize(),
            blocks = homeBlocks,
            logo = R.drawable.ic_saudiwave_logo_white,
            isUserLogin = isUserLogin,
            onSliderClick = { block ->

            },
            onArrowClick = { id ->

            },
            onProgramClick = { id, type ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.ProgramView.screenRout,
                        args = bundleOf("ProgramNav" to ProgramNav(id , type))
                    )
                )
            },
            onChannelClick = { id, type ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Channel.screenRout,
                        args = bundleOf("ProgramNav" to ChannelNav(channelType = type))
                    )
                )
            },
            onCatChannelClick = { channelType, id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Channel.screenRout,
                        args = bundleOf("ChannelNav" to ChannelNav(id = id , channelType = channelType))
                    )
                )
            },
            onPageChanged = {

            },
            onCheckToContinuePolicy = {

            },
            onOpenLink = { url ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://$url")))
            },
            onPlayLivePlayer = { hasImg, id ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = if (hasImg == true) NavigationRoutes.LiveAudioPlayer.screenRout else NavigationRoutes.LiveVideoPlayer.screenRout,
                        args = bundleOf("PlayerNav" to PlayerNav(id))
                    )
                )
            },
            onAudioPlayerClick = { programId, episodeId, playlistIndex ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.AudioPlayer.screenRout,
                        args = bundleOf("PlayerNav" to PlayerNav(id = programId, playListIndex = playlistIndex ?: 0))
                    )
                )
            },
            addToFavourites = { id, isFavourite ->
                addItemToFavourites(id, isFavourite)
            },
            onCheckRemoveVideo = { id ->
                onRemoveVideoItem(id)
            },
            onViewAllItemClick = {

            },
            contentContinueWatchViewAll = {
                HorizontalItemSliderSourceContinueWatch(
                    title = it.title ?: "",
                    bgColor = backgroundColor,
                    items = it.items as List<ItemSourceContinueWatch>,
                    hasOtherPages = it.hasOtherPages,
                    onSeeAllClick = {

                    }
                ) { item ->
                    ContinueWatchItem(
                        item = item,
                        onItemClick = { itemId, itemType ->
                            onNavigate.invoke(
                                ViewEvents.NavigateWithArgs(
                                    route = NavigationRoutes.Player.screenRout,
                                    args = bundleOf("PlayerNav" to PlayerNav(itemId, 0))
                                )
                            )
                        },
                        onRemoveItemClick = { itemId ->
                            onRemoveVideoItem(itemId)
                        }
                    )
                }
            },
            contentVideoViewAll = {
                HorizontalItemSliderSourceVideo(
                    title = it.title ?: "",
                    seeAllItems = true,
                    fontColor = fontColor,
                    items = it.items as List<ItemSourceVideo>,
                    hasOtherPages = it.hasOtherPages,
                    onSeeAllClick = {

                    }
                ) { item ->
                    VideoItem(
                        item = item,
                        onItemClick = { itemId, itemType ->
                            onNavigate.invoke(
                                ViewEvents.NavigateWithArgs(
                                    route = NavigationRoutes.Player.screenRout,
                                    args = bundleOf("PlayerNav" to PlayerNav(itemId, 0))
                                )
                            )
                        }
                    )
                }
            },
            clipVoiceViewAll = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(color = backgroundGray),
                    verticalArrangement = Arrangement.spacedBy(7.sdp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null block title shows as empty text but keeps its place in the column, so
                    // the row below does not move up.
                    Text(
                        modifier = Modifier.padding(start = 16.sdp),
                        text = it.title ?: "",
                        color = fontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                    // The 16 sdp horizontal content padding lines the first card up with the
                    // title's 16 sdp start padding. Because it sits inside the scrollable area,
                    // cards can still scroll to the screen edge.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.sdp),
                    ) {
                        // A null list renders an empty row. Entries are nullable and are still
                        // drawn, with a null image and an empty title.
                        items(it.itemsSourceVoice ?: emptyList()) { item ->
                            VideoCircularItem(
                                previewImageUrl = item?.previewUrl,
                                itemSize = 150.sdp,
                                imageShaper = CircleShape,
                                title = item?.itemId ?: "",
                                titleColor = fontColor,
                                contentPaddingValue = 0.sdp,
                                imageAlignment = Alignment.Center
                            ) {
                                // An entry without an itemId still navigates, with an empty id,
                                // and the player always starts at index 0.
                                onNavigate.invoke(
                                    ViewEvents.NavigateWithArgs(
                                        route = NavigationRoutes.AudioPlayer.screenRout,
                                        args = bundleOf("PlayerNav" to PlayerNav(id = item?.itemId ?: "", playListIndex = 0))
                                    )
                                )
                            }
                        }
                    }
                }
            },
            episodeVideoViewAll = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(color = backgroundGray),
                    verticalArrangement = Arrangement.spacedBy(7.sdp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null block title shows as empty text and keeps its place in the layout.
                    Text(
                        modifier = Modifier.padding(start = 16.sdp),
                        text = it.title ?: "",
                        color = fontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                    // The padding matches the title's 16 sdp inset while letting cards scroll to
                    // the edge.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.sdp),
                    ) {
                        // Inside this row lambda, `it` still refers to the block, because the item
                        // parameter is named item. Every card in the row therefore gets the
                        // block's progressValue rather than a value per item.
                        items(it.itemsSourceVoice ?: emptyList()) { item ->
                            VideoRowItem(
                                modifier = Modifier.background(Color.Transparent),
                                previewImageUrl = item?.previewUrl,
                                isFavourite = item?.isFavorite,
                                title = item?.itemId ?: "",
                                seeAllItems = true,
                                titleColor = fontColor,
                                progressValue = it.progressValue,
                                addToFavourites = {

                                },
                                onItemClick = {
                                    onNavigate.invoke(
                                        ViewEvents.NavigateWithArgs(
                                            route = NavigationRoutes.Player.screenRout,
                                            args = bundleOf("PlayerNav" to PlayerNav(item?.itemId ?: ""))
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            },
            podcastVideoViewAll = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.sdp)
                        .padding(bottom = 24.sdp)
                        .background(color = backgroundGray),
                    verticalArrangement = Arrangement.spacedBy(7.sdp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null block title shows as empty text and keeps its place in the layout.
                    Text(
                        modifier = Modifier.padding(start = 16.sdp),
                        text = it.title ?: "",
                        color = fontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )

                    // The padding matches the title's 16 sdp inset while letting cards scroll to
                    // the edge.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.sdp),
                    ) {
                        // Unlike the other rows, the click handler receives its id from
                        // PodcastCircularItem instead of reading item.itemId here.
                        items(it.itemsSourceVoice ?: emptyList()) { item ->
                            PodcastCircularItem(
                                previewImageUrl = item?.previewUrl,
                                itemSize = 150.sdp,
                                imageShaper = RoundedCornerShape(10.sdp),
                                imageWidth = 180.sdp,
                                imageHeight = 130.sdp,
                                imageContentScale = ContentScale.FillBounds,
                                title = item?.itemId ?: "",
                                titleColor = fontColor,
                                paddingValue = 0.sdp,
                                imageAlignment = Alignment.Center,
                                onItemClick = { id ->
                                    onNavigate.invoke(
                                        ViewEvents.NavigateWithArgs(
                                            route = NavigationRoutes.AudioPlayer.screenRout,
                                            args = bundleOf("PlayerNav" to PlayerNav(id = id, playListIndex = 0))
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            },
            programVideoViewAll = {
                HorizontalItemSliderSourceProgram(
                    title = it.title ?: "",
                    fontColor = fontColor,
                    items = it.items as List<ItemSourceProgram>,
                    hasOtherPages = it.hasOtherPages,
                    onSeeAllClick = {

                    }
                ) { item ->
                    ProgramItem(
                        item = item,
                        onItemClick = { itemId, itemType ->
                            onNavigate.invoke(
                                ViewEvents.NavigateWithArgs(
                                    route = NavigationRoutes.ProgramView.screenRout,
                                    args = bundleOf("ProgramNav" to ProgramNav(itemId, itemType))
                                )
                            )
                        }
                    )
                }
            },
            clipVideoViewAll = {
                HorizontalItemSliderSourceClip(
                    title = it.title ?: "",
                    fontColor = fontColor,
                    items = it.items as List<ItemSourceClip>,
                    hasOtherPages = it.hasOtherPages,
                    onSeeAllClick = {

                    }
                ) { item ->
                    ClipItem(
                        item = item,
                        onItemClick = { itemId, itemType ->
                            onNavigate.invoke(
                                ViewEvents.NavigateWithArgs(
                                    route = NavigationRoutes.Player.screenRout,
                                    args = bundleOf("PlayerNav" to PlayerNav(itemId, 0))
                                )
                            )
                        }
                    )
                }
            },
            actorVideoViewAll = {
                HorizontalItemSliderSourceActor(
                    title = it.title ?: "",
                    fontColor = fontColor,
                    items = it.items as List<ItemSourceActor>,
                    hasOtherPages = it.hasOtherPages,
                    onSeeAllClick = {

                    }
                ) { item ->
                    ActorItem(
                        item = item,
                        onItemClick = { itemId, itemType ->
                            onNavigate.invoke(
                                ViewEvents.NavigateWithArgs(
                                    route = NavigationRoutes.ProgramView.screenRout,
                                    args = bundleOf("ProgramNav" to ProgramNav(itemId, itemType))
                                )
                            )
                        }
                    )
                }
            }
        )
    }

    // Shown only while the last Load was true, fading in and out over 500 ms each
    // way.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(500))
    ) {

    }
}
