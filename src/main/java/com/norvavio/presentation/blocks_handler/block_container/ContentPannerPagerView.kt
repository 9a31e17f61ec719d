/*
 * Draws a horizontally paged banner of content items and a row of page dots below it. Each page
 * shows a square poster, a logo, a meta line and action buttons. One PlayerBuilder is built per
 * composition and shared by every page, and its player is attached only to the current page of a
 * video banner. The player's callbacks start an auto-scroll job when a video ends and cancel it on
 * replay, and a Ref holder keeps that job so the callbacks and the list effect reach the same one.
 * Labels start empty and are filled by a launched effect, and play, favourite and info taps go out
 * through the supplied callbacks.
 */
package com.norvavio.presentation.blocks_handler.block_container

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.domain.entity.block_v2.ContentBannerDisplayType
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calleria.presentation.utils.getFormattedString
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.custom_views.theme.White as customViewsWhite
import com.norvavio.domain.entity.block_v2.ContentBannerItemType
import com.norvavio.domain.entity.block_v2.ContentBannerListBlockItem
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.CustomPlayButton
import com.norvavio.presentation.theme.KSA_WaveColorScheme
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.isViewVisible
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import wps.player.PlayerBuilder
import wps.player.configuration.PlayerConfiguration
import wps.player.configuration.SliderControlsConfiguration
import wps.player.elements.buttons.DefaultReplayButton
import wps.player.elements.buttons.DefaultSoundButton
import wps.player.models.ElementState
import wps.player.models.LayerGroup
import wps.player.models.PlayerElement
import wps.player.models.PlayerLayer
import wps.player.models.ScreenOrientation
import wps.player.models.State
import wps.player.utils.PlayerCallbacks

/**
 * Callers supply the items, a drawable shown while a poster loads or fails, a login flag that
 * gates the favourite button, and three tap callbacks. The composable keeps its own pager, player
 * and label state. It resets playback each time an itemsList unequal to the previous one arrives.
 */
@SuppressLint("CheckResult")
@OptIn(ExperimentalGlideComposeApi::class, ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun PageBannerPagerView(
    itemsList: List<ContentBannerListBlockItem.ContentBannerListItem>,
    @DrawableRes placeHolderResourceId: Int,
    isUserLogin: Boolean,
    onItemAddToFavourites: (assetId: String, isAddToFavorite: Boolean) -> Unit,
    onItemInfoClicked: (assetId: String?, type : ContentBannerItemType, title : String?) -> Unit,
    onPlayClicked: (isLive: Boolean, assetId: String?, channelId : String?, contentBannerItemType: ContentBannerItemType) -> Unit
){
    val context = LocalContext.current
    // Scope tied to this composition; jobs launched in it, including the auto-scroll job, are
    // cancelled when the composable leaves.
    val coroutineScope = rememberCoroutineScope()

    // Shared by the replay and sound buttons, which sit in the same TopEnd layer, so both are
    // placed 35 sdp from the top and 16 sdp from the end.
    val topEndPadding = PaddingValues(top = 35.sdp, end = 16.sdp)

    // The page count is read through a lambda on the list size, so an empty list gives zero pages,
    // no page content and no dots.
    val pagerState = rememberPagerState(pageCount = {itemsList.size})

    // A plain holder remembered across recompositions rather than observable state, so replacing
    // its job never causes a recomposition. Its element starts null, which is why every use goes
    // through a safe call. It keeps only the most recently stored job.
    val job = remember { Ref.ObjectRef<Job>() }

    // Each label below starts as an empty string and is filled by the first LaunchedEffect, so the
    // first frames can show empty text.
    var currentLanguage = remember {
        mutableStateOf("")
    }

    var liveString = remember {
        mutableStateOf("")
    }

    var listenNowString = remember {
        mutableStateOf("")
    }

    var seasonString = remember {
        mutableStateOf("")
    }

    // The season labels cover the count bands picked in the when inside the meta row: exactly one,
    // exactly two, three to ten, and everything else. The album labels below mirror those bands
    // for audio items.
    var oneSeasonString = remember {
        mutableStateOf("")
    }

    var twoSeasonsString = remember {
        mutableStateOf("")
    }

    var threeToTenSeasonsString = remember {
        mutableStateOf("")
    }

    var moreTenSeasonsString = remember {
        mutableStateOf("")
    }

    var oneAlbumString = remember {
        mutableStateOf("")
    }

    var albumsString = remember {
        mutableStateOf("")
    }

    var twoAlbumsString = remember {
        mutableStateOf("")
    }

    var moreTenAlbumsString = remember {
        mutableStateOf("")
    }


    // Built only once because of remember, so the callback object keeps the pagerState, itemsList
    // and coroutineScope captured in the first composition. The progress bar and play/pause
    // control are set to State.DISABLED. Replay and sound buttons float above the video at the top
    // end.
    val builder = remember {
        PlayerBuilder(context)
            .setPlayerConfiguration(
                PlayerConfiguration(
                    isLooping = false,
                    screenOrientation = ScreenOrientation.NONE,
                )
            )
            .setControlsConfiguration(
                SliderControlsConfiguration(
                    setProgressBar = ElementState(state = State.DISABLED),
                    play_pause_button = ElementState(state = State.DISABLED)
                )
            )
            .addLayer(
                layerGroup = LayerGroup.ALWAYS_ON_TOP,
                layer = PlayerLayer(
                    mutableListOf(
                        DefaultReplayButton().setModifier(Modifier.padding(topEndPadding).size(30.dp)),
                        DefaultSoundButton().setModifier(Modifier.padding(topEndPadding).size(30.dp))
                    ),
                    position = Alignment.TopEnd
                )
            )
            .addLayer(
                layerGroup = LayerGroup.ALWAYS_ON_TOP,
                layer = PlayerLayer(
                    mutableListOf(
                        PlayerElement().setContent {
                        }
                    ),
                )
            )
            .setPlayerCallbacks(
                object : PlayerCallbacks {
                    // Launches autoScrollAfterVideo in the composition scope and stores the job in
                    // the holder, so that a replay click or a new item list can cancel it.
                    override fun onVideoEnded(playedNextEpisode: Boolean) {
                        job.element = coroutineScope.launch {
                            autoScrollAfterVideo(pagerState,itemsList, coroutineScope)
                        }
                    }

                    // Cancelling here stops whatever autoScrollAfterVideo still had left to do
                    // after the video ended. When no video has ended yet, the element is null and
                    // nothing happens.
                    override fun onReplayClicked() {
                        job.element?.cancel()
                    }
                }
            )
    }

    Column(modifier = Modifier.fillMaxWidth()) {

        // Keyed on Unit, so it runs once each time this composable enters composition. Each label
        // is looked up by its translation key, with a bundled string resource as the default.
        LaunchedEffect(Unit){
            currentLanguage.value = AppLanguageProvider.getAppLanguageInstance().getCurrentLanguageCode()

            liveString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "live",
                defaultRes =  R.string.live)

            // Used as the play button label whenever an item has no linkTitle of its own.
            listenNowString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "Listen_now",
                defaultRes =  R.string.player_listen_podcast)

            // season strings
            seasonString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "season",
                defaultRes =  R.string.season)

            // Some season and album labels contain a "{n}" marker that the meta row replaces with
            // the actual count; the one and two labels are used as they are.
            oneSeasonString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "one_season",
                defaultRes =  R.string.one_season)

            twoSeasonsString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "2_seasons",
                defaultRes =  R.string.two_seasons)

            threeToTenSeasonsString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "seasons",
                defaultRes =  R.string.seasons)

            moreTenSeasonsString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "more_10_seasons",
                defaultRes =  R.string.more_ten_seasons)

            // album strings
            oneAlbumString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "album",
                defaultRes =  R.string.one_album)

            albumsString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "albums",
                defaultRes =  R.string.albums)

            twoAlbumsString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "2_albums",
                defaultRes =  R.string.two_albums)

            moreTenAlbumsString.value = AppLanguageProvider.getAppLanguageInstance().getTranslationByKey(context,
                translationKey = "more_10_albums",
                defaultRes =  R.string.more_ten_albums)
        }

        // Keyed on Unit, so the player is released only once, when the banner leaves composition,
        // and not on recompositions or list changes.
        DisposableEffect(
            Unit
        ){
            onDispose {
                PlayerDisposable(builder).dispose()
            }
        }

        // Restarts whenever itemsList changes by equality. The old run's collection is cancelled
        // before the new one begins.
        LaunchedEffect(itemsList){
            // The pending auto-scroll job is cancelled and the player is stopped and muted before
            // page tracking starts again. That way a new list begins silent, with nothing left
            // scheduled from the previous list.
            job.element?.cancel()
            builder.playerManager.stop()
            builder.playerManager.setSoundOff()
            // snapshotFlow emits again each time the snapshot state read by CurrentPageProvider
            // changes, and skips a value equal to the last one. collect suspends for the life of
            // the effect, handing each value to PageChangeCollector.
            snapshotFlow {CurrentPageProvider(pagerState)()}
                .collect(PageChangeCollector(itemsList,pagerState,job,builder,coroutineScope))
        }
        // Attached to the pager so a focus request can target it.
        val requester = remember { FocusRequester() }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(requester)
        ) { page ->
            Column(
                modifier = Modifier.fillMaxWidth()
                    .isViewVisible(0, VisibilityListener(
                        itemsList,
                        page,
                        pagerState,
                        builder
                    )),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Guards a page index the current list no longer holds, for example after the list
                // shrinks. The early return leaves that page with nothing drawn below the empty
                // column.
                val item = itemsList.getOrNull(page) ?: return@HorizontalPager

                // A square box in which the poster card fills the area and the overlay column is
                // stacked on top at the bottom start.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The Card
                    Card(
                        onClick = {
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .align(Alignment.Center),
                        shape = RoundedCornerShape(
                            bottomStart = 10.sdp,
                            bottomEnd = 10.sdp
                        ),
                        enabled = false
                    ) {
                        // The card is disabled and its onClick is empty, so taps on the poster
                        // itself do nothing. Only the overlay buttons react.
                        pageBannerCardContent(
                            item,
                            page,
                            pagerState, builder,
                            placeHolderResourceId
                        )
                    }


                    // Overlay drawn after the card, so the logo, meta row and buttons appear over
                    // the poster.
                    Column(
                        modifier = Modifier
                            .padding(16.sdp)
                            .align(Alignment.BottomStart)
                    ) {

                        // The logo is stretched into a fixed 100 sdp square with FillBounds,
                        // whatever its aspect ratio.
                        GlideImage(
                            model = item.logo,
                            contentDescription = "",
                            modifier = Modifier.size(100.sdp),
                            contentScale = ContentScale.FillBounds
                        )
                        FlowRow(
                            modifier = Modifier.padding(top = 8.sdp),
                            horizontalArrangement = Arrangement.spacedBy(8.sdp),
                            verticalArrangement = Arrangement.Center
                        ) {

                            val numberOfSeasons = item.numberOfSeasons
                            val isAudio = item.contentBannerItemType == ContentBannerItemType.Audio
                            // Example: five seasons on a non-audio item fall in 3..10, so
                            // threeToTenSeasonsString gets "{n}" replaced by "5". The same count
                            // on an Audio item uses albumsString instead. Negative counts land in
                            // the else branch, but the check below keeps them from being shown. A
                            // label without "{n}" comes back unchanged.
                            val s = when (numberOfSeasons) {
                                null, 0 -> ""
                                1 -> if (isAudio) oneAlbumString.value
                                else oneSeasonString.value

                                2 -> if (isAudio) twoAlbumsString.value
                                else twoSeasonsString.value

                                in 3..10 -> {
                                    if (isAudio)
                                        albumsString.value.replace(
                                            "{n}",
                                            item.numberOfSeasons.toString()
                                        )
                                    else
                                        threeToTenSeasonsString.value.replace(
                                            "{n}",
                                            item.numberOfSeasons.toString()
                                        )
                                }

                                else -> {
                                    if (isAudio)
                                        moreTenAlbumsString.value.replace(
                                            "{n}",
                                            item.numberOfSeasons.toString()
                                        )
                                    else
                                        moreTenSeasonsString.value.replace(
                                            "{n}",
                                            item.numberOfSeasons.toString()
                                        )
                                }
                            }

                            // A count is shown only when it is above zero. A null, zero or
                            // negative count falls back to the duration, and with no duration
                            // nothing is shown in this slot.
                            if (item.numberOfSeasons != null && item.numberOfSeasons!! > 0) {
                                Text(
                                    text = s,
                                    color = white,
                                    fontSize = 14.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            } else {
                                if (!item.duration.isNullOrEmpty()) {
                                    Text(
                                        text =  item.duration ?: "",
                                        color = white,
                                        fontSize = 14.ssp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = fontFamily,
                                    )
                                }
                            }

                            // The separator dot appears only when something stands before it,
                            // either a positive count or a non-empty duration, and the year after
                            // it is not hidden.
                            if ((item.numberOfSeasons != null && item.numberOfSeasons!! > 0) || !item.duration.isNullOrEmpty()) {
                                if (!item.hideReleaseDate) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_dots),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(5.sdp)
                                            .height(5.sdp)
                                            .align(Alignment.CenterVertically),
                                        tint = white,
                                    )
                                }
                            }

                            // The year text is the release date formatted with the pattern "YYYY".
                            // It is empty when releaseDate is null, and the whole text is left out
                            // when hideReleaseDate is set.
                            if (!item.hideReleaseDate) {
                                Text(
                                    text = item.releaseDate?.getFormattedString("YYYY") ?: "",
                                    color = white,
                                    fontSize = 16.ssp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            }
                        }


                        Row(
                            modifier = Modifier.padding(top = 5.sdp),
                            horizontalArrangement = Arrangement.spacedBy(10.sdp),
                            verticalAlignment = Alignment.Top
                        ) {

                            // Keyed on the list value, so a new isFavorite from a fresh list
                            // resets this local toggle. Between list updates, taps flip only the
                            // local state.
                            var isFavorite = remember(itemsList[page].isFavorite) { mutableStateOf(itemsList[page].isFavorite) }

                            // The first non-null source wins. Example: no channelId, a null
                            // regular video and trailer 42 give "42". When every source is null,
                            // the result is null.
                            val channelId = item.channelId ?: item.lastVideo?.regular?.toString() ?: item.lastVideo?.trailer?.toString() ?: item.lastVideo?.promo?.toString()

                            // Only these types get action buttons; an item of any other type shows
                            // no play, favourite or info button.
                            if (item.contentBannerItemType in listOf<ContentBannerItemType>(ContentBannerItemType.Series, ContentBannerItemType.Program, ContentBannerItemType.Movie, ContentBannerItemType.Section, ContentBannerItemType.Channel, ContentBannerItemType.Custom, ContentBannerItemType.Audio)){


                                // A Section gets a play button only when it has a non-empty link.
                                // Every other listed type passes this check regardless of link.
                                if ((!item.link.isNullOrEmpty()) || item.contentBannerItemType !in listOf(ContentBannerItemType.Section)) {
                                    if (item.contentBannerItemType == ContentBannerItemType.Channel) {
                                        // A channel shows a play button only on its "live" page,
                                        // and the tap goes through pageBannerLivePlay.
                                        if (item.channelPage == "live") {
                                            // The item's own linkTitle is used as the label when
                                            // present, and then the play icon is hidden. Without
                                            // one, the translated listen label is shown with the
                                            // icon.
                                            CustomPlayButton(
                                                item.linkTitle.takeIf { !it.isNullOrEmpty() }
                                                    ?: listenNowString.value,
                                                showPlay = item.linkTitle.isNullOrEmpty()
                                            ) {
                                                pageBannerLivePlay(
                                                    onPlayClicked,
                                                    item,
                                                    channelId
                                                )
                                            }
                                        }
                                    } else {
                                        // A non-channel item needs at least one video id or a
                                        // linkTitle before a play button is drawn.
                                        if (item.lastVideo?.promo != null || item.lastVideo?.regular != null || item.lastVideo?.trailer != null || !item.linkTitle.isNullOrEmpty()) {
                                            CustomPlayButton(
                                                item.linkTitle.takeIf { !it.isNullOrEmpty() }
                                                    ?: listenNowString.value,
                                                showPlay = item.linkTitle.isNullOrEmpty()
                                            ) {
                                                pageBannerPlay(
                                                    onPlayClicked,
                                                    item,
                                                    channelId
                                                )
                                            }
                                        }
                                    }
                                }

                                // Like Button
                                // adding favourite button to media items only and its only visible when the user is logged in
                                if (isUserLogin && item.contentBannerItemType in listOf(ContentBannerItemType.Program, ContentBannerItemType.Series, ContentBannerItemType.Movie)){
                                    // Round scrim-coloured button of 50 sdp, shown only to
                                    // logged-in users and only on Program, Series and Movie items.
                                    Box(
                                        modifier = Modifier
                                            .background(
                                                color = KSA_WaveColorScheme.scrim,
                                                shape = CircleShape
                                            )
                                            .clickable {
                                                // The callback receives the new value, the opposite
                                                // of the current one, before the local state flips.
                                                // Example: isFavorite false sends (assetId, true)
                                                // and then fills the icon. A missing assetId is sent
                                                // as an empty string.
                                                onItemAddToFavourites(item.assetId.orEmpty(), !isFavorite.value)
                                                isFavorite.value = !isFavorite.value
                                            }
                                            .size(50.sdp),
                                        contentAlignment = Alignment.Center
                                    ) {

                                        // The filled heart follows the local toggle, so the icon
                                        // changes at once, without waiting for a new list.
                                        Icon(
                                            painter = painterResource(
                                                id = if (isFavorite.value)
                                                    R.drawable.ic_internal_page_like_filled else R.drawable.ic_internal_page_like
                                            ),
                                            contentDescription = "",
                                            tint = buttonColor
                                        )
                                    }
                                }

                                // info icon for every type except custom; channels show it only on their vod page
                                when (item.contentBannerItemType) {
                                    // Channels show the info button only when channelPage is
                                    // "vod".
                                    ContentBannerItemType.Channel -> {
                                        if (item.channelPage == "vod") {
                                            InfoIconBox(onItemInfoClicked, item)
                                        }
                                    }

                                    ContentBannerItemType.Custom -> {
                                        // no need for info handling
                                    }
                                    else -> {
                                        InfoIconBox(onItemInfoClicked, item)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Page indicator row, with one mark per page in page order.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = 24.sdp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The current page gets a 17 by 10 sdp rounded bar in buttonColor, and the other pages
            // get 10 sdp grey circles. Example: three pages with page 1 current draw a circle, a
            // bar and a circle.
            repeat(pagerState.pageCount) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) buttonColor else lightGray
                if (pagerState.currentPage == iteration)
                    Box(
                        modifier = Modifier
                            .padding(4.sdp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(color)
                            .width(17.sdp)
                            .height(10.sdp)
                    )
                else {
                    Box(
                        modifier = Modifier
                            .padding(4.sdp)
                            .clip(CircleShape)
                            .background(color)
                            .size(10.sdp)
                    )
                }
            }
        }
    }
}

/**
 * Draws a small card badge: the live background image is cropped to fill a box 25 sdp high and 18%
 * of the available width, with the given text centred on it. Because it reads the label from a
 * MutableState, the badge recomposes when that label is filled in.
 */
@Composable
private fun liveIndecator(liveString: MutableState<String>) {
    // Every corner uses the same 4 dp radius.
    val cardShape = RoundedCornerShape(
        topStart = 4.dp,
        topEnd = 4.dp,
        bottomStart = 4.dp,
        bottomEnd = 4.dp
    )
    Card(
        modifier = Modifier.padding(4.sdp),
        shape = cardShape
    ) {
        Box(
            modifier = Modifier
                .height(25.sdp)
                .fillMaxWidth(0.18f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.live_channel_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            Text(
                text = liveString.value,
                color = customViewsWhite,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        }
    }
}

/**
 * Draws a round 50 sdp scrim button with the info icon. A tap passes an identifier, the item's
 * type and its title to onItemInfoClicked.
 */
@Composable
private fun InfoIconBox(
    onItemInfoClicked: (assetId: String?, type : ContentBannerItemType, title : String?) -> Unit,
    item: ContentBannerListBlockItem.ContentBannerListItem
) {
    Box(
        modifier = Modifier
            .background(
                color = KSA_WaveColorScheme.scrim,
                shape = CircleShape
            )
            .clickable {
                // The identifier is the first non-null of genreId, sectionId, assetId and
                // channelId, in that order. Example: a section item with no genreId sends its
                // sectionId, and the callback gets null when all four are null.
                onItemInfoClicked(
                    item.genreId ?: item.sectionId ?: item.assetId ?: item.channelId,
                    item.contentBannerItemType,
                    item.title
                )
            }
            .size(50.sdp),
        contentAlignment = Alignment.Center
    ) {

        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = "",
            tint = buttonColor
        )
    }
}

/**
 * The page's square poster under the top gradient. A video banner shows the shared player over
 * its poster while its page is the current one.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun pageBannerCardContent(
    item: ContentBannerListBlockItem.ContentBannerListItem,
    page: Int,
    pagerState: PagerState,
    builder: PlayerBuilder,
    @DrawableRes placeHolderResourceId: Int
) {
    // Children are drawn in order, so the poster sits at the bottom, the player over it, and the
    // last element on top.
    Box(modifier = Modifier.fillMaxSize()) {
        // The same placeholder drawable is shown while the square poster loads and when loading
        // fails.
        GlideImage(
            model = item.posterSquare,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            loading = placeholder(placeHolderResourceId),
            failure = placeholder(placeHolderResourceId)
        )
        // The player is attached only on the current page, so at most one PlayerView in the pager
        // is bound to the shared player at a time. Pages that are not current show only their
        // poster.
        if (item.contentBannerDisplayType == ContentBannerDisplayType.Video && page == pagerState.currentPage) {
            // The factory runs when the view is first created. It hides the built-in PlayerView
            // controller and binds the builder's player to the view.
            AndroidView(
                factory = { PlayerView(it).apply { useController = false; player = builder.playerManager.player } },
                modifier = Modifier.fillMaxSize()
            )
        }
        // Drawn last in the Box, so whatever it draws sits above both the poster and the player.
        ComposableSingletonsContentBannerPagerView.lambda1()
    }
}

// A channel plays live; the link, when there is one, is handed on in place of the stream.
private fun pageBannerLivePlay(
    onPlayClicked: (isLive: Boolean, assetId: String?, channelId: String?, contentBannerItemType: ContentBannerItemType) -> Unit,
    item: ContentBannerListBlockItem.ContentBannerListItem,
    channelId: String?
) = onPlayClicked(item.hasLiveAudio == true, channelId, item.link, item.contentBannerItemType)

// Other items play the video picked for them, or open their link.
private fun pageBannerPlay(
    onPlayClicked: (isLive: Boolean, assetId: String?, channelId: String?, contentBannerItemType: ContentBannerItemType) -> Unit,
    item: ContentBannerListBlockItem.ContentBannerListItem,
    channelId: String?
) = onPlayClicked(false, channelId, item.link, item.contentBannerItemType)
