/*
 * Builds the channel screen in Jetpack Compose: WPSHomeBlockView draws the channel blocks, and a
 * slot lambda here lays out each block kind, with a sign-in dialog and a loading spinner layered
 * over them. Taps handled inline become a ViewEvents.NavigateWithArgs passed to onNavigate, with a
 * route and a bundle holding one navigation object under a fixed key; the call tile instead starts
 * the system dialer itself. A collector started once on first composition sends Navigate events
 * from the events flow to the same onNavigate and drives the spinner from Load events. The
 * dialog's visibility lives in one MutableState that is shared with the helpers that build the
 * message and sign-in click handlers.
 */
package com.norvavio.presentation.screen.channel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.os.bundleOf
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.WPSHomeBlockView
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceClip
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceProgram
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceVideo
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.theme.backgroundColor as BackgroundColor
import com.norvavio.presentation.theme.backgroundGray as BackgroundGray
import com.norvavio.presentation.theme.buttonColor as ButtonColor
import com.norvavio.presentation.theme.fontColor as FontColor
import com.norvavio.presentation.theme.scrim as Scrim
import com.norvavio.presentation.theme.txtGray as TxtGray
import com.norvavio.presentation.theme.white as White
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * All data comes from parameters: blocks, schedule, login flag and ids. The only state this
 * function remembers is the dialog flag, the loading flag and the translated labels, so a caller
 * changes the screen by passing new values and letting it recompose. channelId and title may be
 * null and are passed on as they are, except where noted below.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun ChannelView(
    modifier: Modifier = androidx.compose.ui.Modifier,
    channelId: String?,
    title: String?,
    sharedViewModel: SharedViewModel,
    events: Flow<ScreenEvent>,
    channelBlocks: List<BlockV2>,
    isUserLogin: Boolean,
    onNavigate: (ViewEvents) -> Unit,
    onAppear: () -> Unit,
    programSchedule: ProgramScheduleItem,
) {
    // Used both to look up the translated labels and, in the call tile, to start the dialer
    // activity.
    val context = LocalContext.current
    // This flag changes only through ScreenEvent.Load from events and starts hidden.
    var isLoading by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var because the same holder is handed
    // to ChannelLoginOrMessageNavigation and ChannelLoginNavigation, and the dialog below reads it
    // and resets it to false on dismiss. It uses remember, not rememberSaveable, so an open dialog
    // is not restored after the activity is recreated.
    val showLoginToContinueDialog = remember { mutableStateOf(false) }
    // Each label is looked up once by its key through getTranslatedState and kept by
    // rememberSaveable; the by delegate reads the current value on every recomposition. The
    // strings passed in are lookup keys, not display text.
    val listenNowText by rememberSaveable { context.getTranslatedState("Listen_now") }
    val scheduleText by rememberSaveable { context.getTranslatedState("programGrid") }
    val contactUsText by rememberSaveable { context.getTranslatedState("call_us") }
    val messageTheStudioText by rememberSaveable { context.getTranslatedState("message_the_studio") }
    val logInToContinueText by rememberSaveable { context.getTranslatedState("log_in_to_continue") }
    // Text of the dialog's button; logInToContinueText above is the dialog's heading.
    val signIn by rememberSaveable { context.getTranslatedState("sign_in") }

    // Keyed on Unit, so this effect starts once when ChannelView enters the composition and is
    // cancelled when it leaves. The running collector keeps the events and onNavigate it captured
    // at launch and does not pick up new values passed later.
    LaunchedEffect(key1 = Unit) {
        // Runs before the collector below subscribes to events, and only once per entry into the
        // composition.
        onAppear()
        // collect suspends for as long as the effect lives, so nothing placed after it in this
        // block would run. Navigate events go to onNavigate, Load events set isLoading, and every
        // other ScreenEvent is ignored.
        events.collect { event ->
            when (event) {
                is ScreenEvent.Navigate -> onNavigate(event.viewEvent)
                is ScreenEvent.Load -> isLoading = event.isLoading
                else -> {}
            }
        }
    }


    // Root container for the block list, shifted up by 10 sdp; the dialog and spinner further down
    // are emitted outside this Box.
    Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .offset(y = (-10).sdp),
        contentAlignment = Alignment.Center,
    ) {
        // Receives the blocks together with one lambda per action and per block kind. The first
        // four lambdas take ids and open the program, category, broadcaster and player screens.
        // The rest draw a whole block they are given. The white logo drawable is passed as the
        // placeholder image.
        WPSHomeBlockView(
            modifier = Modifier
                .fillMaxSize()
                .background(Scrim),
            blocks = channelBlocks,
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            openProgram = { programId, type ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        NavigationRoutes.ProgramView.screenRout,
                        bundleOf("ProgramNav" to ProgramNav(programId, type)),
                    )
                )
            },
            openGenreDetails = { categoryId ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        NavigationRoutes.Category.screenRout,
                        bundleOf("ExploreNav" to ExploreNav(categoryId, channelId = channelId)),
                    )
                )
            },
            openBroadcaster = { broadcasterId ->
                if (broadcasterId != null) {
                    // A null broadcasterId is dropped, so the tap does nothing. The actor slider
                    // below handles a null actorId differently and navigates with an empty id.
                    onNavigate(
                        ViewEvents.NavigateWithArgs(
                            NavigationRoutes.Broadcaster.screenRout,
                            bundleOf("BroadcasterNav" to BroadcasterNav(broadcasterId, channelId)),
                        )
                    )
                }
            },
            playVideo = { id, type, position ->
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        if (type == BlockItemType.Audio.typeName) {
                            // Only an exact match with BlockItemType.Audio.typeName opens the
                            // audio player; any other type string goes to the video Player route.
                            // Both receive the same PlayerNav, with the start position passed
                            // through unchanged.
                            NavigationRoutes.AudioPlayer.screenRout
                        } else {
                            NavigationRoutes.Player.screenRout
                        },
                        bundleOf("PlayerNav" to PlayerNav(id, position)),
                    )
                )
            },
            horizontalItemSliderSourceVideoBlock = { block ->
                HorizontalItemSliderSourceVideo(
                    title = block.title ?: "",
                    titleFontColor = FontColor,
                    items = block.items as List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo>,
                    shouldShowSeeAll = block.hasOtherPages,
                    seeAllClicked = {},
                ) { item ->
                    GlideImage(
                        model = item.image,
                        contentDescription = "",
                        modifier = Modifier
                            .width(160.sdp)
                            .height(90.sdp)
                            .clip(RoundedCornerShape(8.sdp))
                            .clickable {
                                // Tapping a video thumbnail always starts playback at position 0,
                                // while playVideo above passes the position it is given. The
                                // thumbnail is a fixed 160 by 90 sdp frame, which is 16:9, cropped
                                // to fill.
                                onNavigate(
                                    ViewEvents.NavigateWithArgs(
                                        NavigationRoutes.Player.screenRout,
                                        bundleOf("PlayerNav" to PlayerNav(item.id, 0)),
                                    )
                                )
                            },
                        contentScale = ContentScale.Crop,
                    )
                }
            },
            horizontalItemSliderSourceGenreBlock = { block ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.sdp)
                        .padding(bottom = 24.sdp)
                        .background(BackgroundGray),
                    verticalArrangement = Arrangement.spacedBy(7.sdp, Alignment.CenterVertically),
                ) {
                    // A null title shows as an empty string here, as in the other sliders.
                    Text(
                        text = block.title ?: "",
                        modifier = Modifier.padding(start = 16.sdp, top = 10.sdp),
                        color = FontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                    )
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.sdp)) {
                        // ChannelViewGenreRow returns a function over the LazyRow's LazyListScope,
                        // and calling it with this lets it add the row's items. orEmpty turns a
                        // null channel id into an empty string here, while openGenreDetails passes
                        // a null id on as null.
                        ChannelViewGenreRow(block, onNavigate, channelId.orEmpty())(this)
                    }
                }
            },
            horizontalItemSliderSourceProgramBlock = { block ->
                HorizontalItemSliderSourceProgram(
                    title = block.title ?: "",
                    titleFontColor = FontColor,
                    items = block.items as List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram>,
                    shouldShowSeeAll = block.hasOtherPages,
                    seeAllClicked = {},
                ) { item ->
                    GlideImage(
                        model = item.cover,
                        contentDescription = "",
                        modifier = Modifier
                            .width(120.sdp)
                            .height(160.sdp)
                            .clip(RoundedCornerShape(8.sdp))
                            .clickable {
                                // A program cover always opens the program screen with the type
                                // fixed to BlockItemType.Program. The frame is 120 by 160 sdp, a
                                // portrait shape unlike the video thumbnails.
                                onNavigate(
                                    ViewEvents.NavigateWithArgs(
                                        NavigationRoutes.ProgramView.screenRout,
                                        bundleOf("ProgramNav" to ProgramNav(item.programId, BlockItemType.Program)),
                                    )
                                )
                            },
                        contentScale = ContentScale.Crop,
                    )
                }
            },
            horizontalItemSliderSourceExploreBlock = { block ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(BackgroundGray),
                    verticalArrangement = Arrangement.spacedBy(7.sdp, Alignment.CenterVertically),
                ) {
                    // This title has no top padding, unlike the genre and actor titles, so it sits
                    // higher in its vertically centred column.
                    Text(
                        text = block.title ?: "",
                        modifier = Modifier.padding(start = 16.sdp),
                        color = FontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                    )
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.sdp)) {
                        // Same pattern as the genre row: ChannelViewSliderRow returns a function
                        // over LazyListScope that is applied to this row. It receives the Context
                        // instead of a channel id.
                        ChannelViewSliderRow(block, onNavigate, context)(this)
                    }
                }
            },
            horizontalItemSliderActorBlock = { block ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(193.64.sdp)
                        .padding(bottom = 24.sdp)
                        .background(BackgroundGray),
                    verticalArrangement = Arrangement.spacedBy(7.sdp, Alignment.CenterVertically),
                ) {
                    // Padded 16 sdp at the start and 10 sdp at the top, the same as the genre
                    // block title. The block uses the explore block's fixed height of 193.64 sdp,
                    // which includes its 24 sdp bottom padding.
                    Text(
                        text = block.title ?: "",
                        modifier = Modifier.padding(start = 16.sdp, top = 10.sdp),
                        color = FontColor,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                    )
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.sdp)) {
                        // Every item in this block is cast to ItemSourceActor. An item of
                        // any other type throws ClassCastException when its row is composed.
                        items(block.items) { item ->
                            val broadcaster = item as BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor
                            // The whole column, picture and name together, is the tap target.
                            // padding(end) comes before clickable in the chain, so the 8 sdp gap
                            // after each item does not respond to taps.
                            Column(
                                modifier = Modifier
                                    .padding(end = 8.sdp)
                                    .clickable {
                                        // channelId goes in as it is, possibly null, next to an
                                        // actor id that becomes an empty string when actorId is
                                        // null.
                                        onNavigate(
                                            ViewEvents.NavigateWithArgs(
                                                NavigationRoutes.Broadcaster.screenRout,
                                                bundleOf("BroadcasterNav" to BroadcasterNav(broadcaster.actorId.orEmpty(), channelId)),
                                            )
                                        )
                                    },
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // A 100 sdp square, cropped and clipped to a circle.
                                GlideImage(
                                    model = broadcaster.image,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(100.sdp)
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                )
                                // A null fullName shows as an empty string, which leaves the
                                // picture without a caption.
                                Text(
                                    text = broadcaster.fullName.orEmpty(),
                                    color = FontColor,
                                    fontSize = 14.ssp,
                                    fontFamily = fontFamily,
                                )
                            }
                        }
                    }
                }
            },
            contentBannerSourceChannelBlock = { block ->
                Box(
                    modifier = Modifier
                        .padding(bottom = 16.sdp)
                        .background(Color.White),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(27.sdp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Fixed 200 sdp header. The poster, or its fallback, keeps a 30 dp strip
                        // free at the bottom. The 108 sdp logo Surface is aligned to the
                        // bottom-start corner, so it overlaps both the image and that strip.
                        Box(
                            modifier = Modifier
                                .height(200.sdp)
                                .fillMaxWidth(),
                        ) {
                            // Poster of the channel, or the logo on a plain background when there is none
                            block.items.firstOrNull()?.sixteenToNinePoster?.let {
                                // GlideImage returns Unit, which is not null, so the elvis
                                // fallback runs only when there is no first item or its
                                // sixteenToNinePoster is null. The model reads
                                // block.items.firstOrNull() again, which gives the same value the
                                // let received.
                                GlideImage(
                                    model = block.items.firstOrNull()?.sixteenToNinePoster,
                                    contentDescription = "",
                                    modifier = Modifier.padding(bottom = 30.dp),
                                    contentScale = ContentScale.Crop,
                                    transition = CrossFade,
                                )
                            } ?: Box(
                                modifier = Modifier
                                    .padding(bottom = 30.dp)
                                    .fillMaxSize()
                                    .background(BackgroundColor),
                            ) {
                                // A 32 dp logo centred on BackgroundColor, shown only when no
                                // poster exists.
                                Image(
                                    painter = painterResource(R.drawable.ic_saudiwave_logo_white),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(32.dp)
                                        .align(Alignment.Center),
                                )
                            }
                            // A raised white tile with 12 sdp of both tonal and shadow elevation,
                            // inset 20 sdp from the start edge.
                            Surface(
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .padding(horizontal = 20.sdp)
                                    .size(108.sdp),
                                shape = RoundedCornerShape(18.sdp),
                                color = Color.White,
                                tonalElevation = 12.sdp,
                                shadowElevation = 12.sdp,
                            ) {
                                // ChannelBannerLogo returns a composable function, and the
                                // trailing () calls it inside this Surface's content.
                                ChannelBannerLogo(block)()
                            }
                        }
                        // Four tiles, each 76 sdp wide, are spread by SpaceBetween across the row
                        // width left after 22 sdp of padding on each side.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 22.sdp)
                                .padding(bottom = 24.sdp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // clickable comes first in the chain, so the whole 76 by 137 sdp tile,
                            // padding included, takes the tap. ChannelLiveNavigation builds the
                            // handler from this block and onNavigate, and it is built again on
                            // every recomposition.
                            Column(
                                modifier = Modifier
                                    .clickable(onClick = ChannelLiveNavigation(block, onNavigate))
                                    .background(ButtonColor, RoundedCornerShape(8.sdp))
                                    .width(76.sdp)
                                    .height(137.sdp)
                                    .padding(horizontal = 4.sdp, vertical = 20.sdp),
                                verticalArrangement = Arrangement.spacedBy(8.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // A white 40 sdp circle behind the play icon; the icon is tinted
                                // with the tile's own ButtonColor, so it reads as a cut-out.
                                Box(
                                    modifier = Modifier
                                        .size(40.sdp)
                                        .background(White, CircleShape),
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_saudiwave_play),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(14.67.sdp)
                                            .height(18.05.sdp)
                                            .align(Alignment.Center),
                                        tint = ButtonColor,
                                    )
                                }
                                // A fixed 50 sdp text box with at most two lines keeps all four
                                // tiles aligned whatever the length of the translated label. Any
                                // text past two lines is not shown.
                                Text(
                                    text = listenNowText,
                                    modifier = Modifier
                                        .padding(horizontal = 3.sdp)
                                        .height(50.sdp),
                                    color = Color.White,
                                    fontSize = 14.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                )
                            }
                            // This tile is always clickable, unlike the call and schedule tiles.
                            // Its handler from ChannelLoginOrMessageNavigation gets the login
                            // flag, the block and the dialog state holder. Together with the
                            // dialog's own button, these are the only places here that receive
                            // that holder.
                            Column(
                                modifier = Modifier
                                    .clickable(onClick = ChannelLoginOrMessageNavigation(isUserLogin, onNavigate, block, showLoginToContinueDialog))
                                    .background(Scrim, RoundedCornerShape(8.sdp))
                                    .width(76.sdp)
                                    .height(137.sdp)
                                    .padding(top = 24.77.sdp),
                                verticalArrangement = Arrangement.spacedBy(16.77.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // A plain Box around the icon with no background circle, unlike
                                // the listen tile; the icon is tinted ButtonColor on the Scrim
                                // tile.
                                Box {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_saudiwave_message),
                                        contentDescription = "",
                                        tint = ButtonColor,
                                    )
                                }
                                // Same fixed label box as the listen tile, but drawn in FontColor
                                // instead of white.
                                Text(
                                    text = messageTheStudioText,
                                    modifier = Modifier
                                        .padding(horizontal = 3.sdp)
                                        .height(50.sdp),
                                    color = FontColor,
                                    fontSize = 14.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                )
                            }
                            // Calling is only offered when the channel has a contact number
                            Column(
                                modifier = Modifier
                                    .background(Scrim, RoundedCornerShape(8.sdp))
                                    .width(76.sdp)
                                    .height(137.sdp)
                                    .padding(top = 21.19.sdp)
                                    .then(
                                        if (!block.items.firstOrNull()?.contactNumber.isNullOrEmpty()) {
                                            // The clickable comes after the top padding in the
                                            // chain, so the 21.19 sdp strip at the top of the tile
                                            // does not respond to taps.
                                            Modifier.clickable {
                                                try {
                                                    // ACTION_DIAL opens the dialer with the number
                                                    // filled in and leaves placing the call to the user.
                                                    // The number is read again from the first block item
                                                    // at tap time, not at composition.
                                                    context.startActivity(
                                                        Intent(
                                                            Intent.ACTION_DIAL,
                                                            Uri.parse("tel:${block.items.firstOrNull()?.contactNumber}"),
                                                        )
                                                    )
                                                } catch (e: ActivityNotFoundException) {
                                                    // No app on this device can open the dialer.
                                                }
                                            }
                                        } else {
                                            // Without a number, the whole tile, label included, is
                                            // drawn at 60 percent opacity and gets no click
                                            // handler.
                                            Modifier.alpha(0.6f)
                                        }
                                    ),
                                verticalArrangement = Arrangement.spacedBy(12.31.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Box {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_saudiwave_call),
                                        contentDescription = "",
                                        tint = ButtonColor,
                                    )
                                }
                                // Same label layout as the other tiles; it is dimmed along with
                                // the tile when there is no number.
                                Text(
                                    text = contactUsText,
                                    modifier = Modifier
                                        .padding(horizontal = 3.sdp)
                                        .height(50.sdp),
                                    color = FontColor,
                                    fontSize = 14.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                )
                            }
                            // The schedule is only offered when the program schedule has entries
                            Column(
                                modifier = Modifier
                                    .width(76.sdp)
                                    .background(Scrim, RoundedCornerShape(8.sdp))
                                    .height(137.sdp)
                                    .padding(top = 24.77.sdp)
                                    .then(
                                        if (!programSchedule.programScheduleListItem.isNullOrEmpty()) {
                                            // Only whether programSchedule has entries is checked
                                            // here. ChannelProgramScheduleNavigation receives
                                            // onNavigate and the block, not programSchedule. As
                                            // with the call tile, the clickable follows the top
                                            // padding, so the top strip of the tile does not
                                            // respond.
                                            Modifier.clickable(onClick = ChannelProgramScheduleNavigation(onNavigate, block))
                                        } else {
                                            Modifier.alpha(0.6f)
                                        }
                                    ),
                                verticalArrangement = Arrangement.spacedBy(16.77.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Box {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_saudiwave_schedule),
                                        contentDescription = "",
                                        tint = ButtonColor,
                                    )
                                }
                                // The schedule label, in the same fixed two-line box as the other
                                // tiles.
                                Text(
                                    text = scheduleText,
                                    modifier = Modifier
                                        .padding(horizontal = 3.sdp)
                                        .height(50.sdp),
                                    color = FontColor,
                                    fontSize = 14.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                )
                            }
                        }
                    }
                }
            },
            horizontalItemSliderClipBlock = { block ->
                HorizontalItemSliderSourceClip(
                    title = block.title ?: "",
                    titleFontColor = FontColor,
                    items = block.items as List<BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip>,
                    shouldShowSeeAll = block.hasOtherPages,
                    seeAllClicked = {},
                ) { item ->
                    ChannelClipItem(onNavigate)(item)
                }
            },
        )

    }

    // Drawn whenever the shared holder is true. A back press or a tap outside the dialog calls
    // onDismissRequest, which sets the holder back to false.
    if (showLoginToContinueDialog.value) {
        // A full-size gray veil at 80 percent opacity, laid out in ChannelView's own space; the
        // dialog itself opens in a separate window above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(TxtGray.copy(alpha = 0.8f)),
        ) {}
        // usePlatformDefaultWidth = false removes the platform's dialog width limit, so the card's
        // fillMaxWidth(0.9f) means 90 percent of the window width.
        BasicAlertDialog(
            onDismissRequest = { showLoginToContinueDialog.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // A white card with a 10 dp shadow in the card's default shape.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .shadow(
                        elevation = 10.dp,
                        shape = CardDefaults.shape,
                    ),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                // Stacks the heading and the button with 16 sdp between them and 16 sdp of padding
                // on every side.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.sdp),
                    verticalArrangement = Arrangement.spacedBy(16.sdp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = logInToContinueText,
                        modifier = Modifier.fillMaxWidth(),
                        color = FontColor,
                        fontSize = 16.ssp,
                        textAlign = TextAlign.Center,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Bold,
                    )
                    // On each tap, ChannelLoginNavigation is built from the view model, title,
                    // channel id, onNavigate and the dialog holder, then called at once. This
                    // lambda does not close the dialog itself.
                    Button(
                        onClick = {
                            ChannelLoginNavigation(sharedViewModel, title, channelId, onNavigate, showLoginToContinueDialog)()
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = ButtonColor),
                    ) {
                        // signIn is the translated label remembered at the top of the function.
                        Text(
                            text = signIn,
                            color = Color.White,
                            fontSize = 14.ssp,
                            fontFamily = fontFamily,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }


    // Declared last, so when shown the spinner is drawn over the blocks and the dialog veil. Both
    // the fade-in and the fade-out last 500 ms.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(500)),
    ) {
        // The Box has no click or pointer modifier, so it does not consume touches aimed at the
        // content behind it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Centred in the full-size Box and tinted ButtonColor.
            CircularProgressIndicator(color = ButtonColor)
        }
    }
}
