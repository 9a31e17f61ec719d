/*
 * Renders the detail screen for a VOD asset as one three-column lazy grid. The grid holds a
 * header, a season picker with a tab strip, and then the rows of whichever tab the shared pager
 * state points at. Episodes, promos, related assets and comments arrive as paging items, and their
 * refresh and append load states add one loading or error row under the items. The comment draft,
 * reply target and edit target are remembered states that the comment rows write and the bottom
 * composer reads. Screen events from the flow drive a loading overlay, and a modal sheet hands the
 * chosen season to selectSeason.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.presentation.custom_views.ListLoadingView
import com.norvavio.presentation.custom_views.AppLoadingView
import android.app.Activity
import android.util.Log
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.Season
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.broadcaster.DescriptionBottomSheet
import com.norvavio.presentation.screen.internalpage.components.AddCommentView
import com.norvavio.presentation.screen.internalpage.components.SelectSeasonSheetView
import com.norvavio.presentation.theme.bgColor
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import com.norvavio.presentation.screen.internalpage.components.SelectSeasonMenuView
import com.norvavio.presentation.screen.internalpage.pager.ProgramTabbedPagerView
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily

/**
 * Stateless toward its data: every list and action comes from the caller, and this function only
 * remembers UI state such as sheet flags, the comment draft and the grid and pager positions.
 */
@Composable
fun ProgramView(
    assetData: VODAsset,
    season: Season?,
    onNavigate: (ViewEvents) -> Unit,
    events: Flow<ScreenEvent>,
    onAppear: (String) -> Unit,
    episodesPagingData: LazyPagingItems<Video>,
    promosPagingData: LazyPagingItems<Video>,
    assetSeasons: List<Season>,
    isUserLogin: Boolean,
    userProfile: UserProfile?,
    relatedPagingData: LazyPagingItems<VODAsset>,
    tabsList: List<PageType>,
    selectSeason: (Season) -> Unit,
    addProgramToFavorite: () -> Unit,
    commentsPagingData: LazyPagingItems<Comment>,
    subCommentsPagingData: LazyPagingItems<Comment>,
    sendComment: (content: String, parentId: String?) -> Unit,
    editComment: (id: String, content: String) -> Unit,
    deleteComment: (id: String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    // The page-count lambda reads tabsList.size each time it is asked, so the pager's page count
    // follows the list when tabs are added later.
    val pagerState = rememberPagerState(initialPage = 0) { tabsList.size }
    val selectSeasonSheet = remember { mutableStateOf(false) }
    // The show-more and show-less states are passed on as state objects to the episode rows, while
    // the three labels below are read as plain values through by-delegation.
    val showMoreText = rememberSaveable { context.getTranslatedState("show_more") }
    val showLessText = rememberSaveable { context.getTranslatedState("showLess") }
    val selectSeasonLbl by rememberSaveable { context.getTranslatedState("select_season") }
    val noCommentsText by rememberSaveable { context.getTranslatedState("no_comments") }
    val moreRepliesText by rememberSaveable { context.getTranslatedState("view_more_replies") }



    // Flatten comments and replies into a single list
    val allComments = commentsPagingData.itemSnapshotList.items.flatMap { comment ->
        val subCommentsItems = comment.replies?.collectAsLazyPagingItems()?.itemSnapshotList?.items ?: emptyList()
        // Each top-level comment is followed by its loaded replies, so a comment A with replies r1
        // and r2 yields [A, r1, r2]. When replies is null, only [A] is added. Only items already
        // present in the snapshots take part.
        listOf(comment) + subCommentsItems
    }

    // Keyed on the title, so onAppear runs again with the new title whenever the asset's title
    // changes; a null title is sent as an empty string.
    LaunchedEffect(assetData.title) {
        onAppear(assetData.title ?: "")
    }

    // Runs once while this composable stays in composition. The collect call suspends here until
    // the effect is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        onAppear(assetData.title ?: "")
        events.collect(ProgramViewEventCollector(context, isLoading))
    }

    // --- State for Add Comment View ---
    val isCommentsTabSelected = remember { mutableStateOf(false) }
    // These states are written by the comment and reply rows and read or reset by the composer
    // handlers below. The two name values are also passed to the composer so it can show who is
    // being replied to or edited.
    val commentContentText = remember { mutableStateOf("") }
    val replyingToId = remember { mutableStateOf<String?>(null) }
    val replyingToName = remember { mutableStateOf<String?>(null) }
    val editingCommentId = remember { mutableStateOf<String?>(null) }
    val editingCommentName = remember { mutableStateOf<String?>(null) }

    // --- Keyboard Handling ---
    DisposableEffect(Unit) {
        // If the context is not an Activity, window is null and neither soft-input call has any
        // effect.
        val window = (context as? Activity)?.window

        // With the resize mode, the window shrinks when the keyboard opens. The Column below then
        // gives the grid less height, and the composer stays visible above the keyboard.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        onDispose {
            // On leaving, this sets the pan mode rather than restoring whatever mode was active
            // before.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    //description bottom sheet
    val showDescriptionSheet = remember { mutableStateOf(false) }
    // Comment rows fill these two states to open the description sheet at the end of this
    // function.
    val descriptionText = remember { mutableStateOf("") }
    val listState = rememberLazyGridState()

    // The grid takes weight(1f), so the composer below keeps its natural height and the grid gets
    // the rest of the space.
    Column() {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(bgColor),
            state = listState,
        ) {
            // Header UI
            item(span = { GridItemSpan(maxLineSpan) }) {
                // Builds the header item object and invokes it at once inside the full-width cell.
                ProgramHeaderItem(assetData, isUserLogin, season, addProgramToFavorite, onNavigate)()
            }

            // Tabs
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    // The season picker row appears only when a season is given; tapping it sets
                    // selectSeasonSheet so the modal at the bottom of this function opens.
                    season?.let {
                        SelectSeasonMenuView(
                            modifier = Modifier.padding(horizontal = 16.sdp, vertical = 8.sdp),
                            selectedSeason = it,
                            onClick = ShowSeasonSheetAction(selectSeasonSheet)
                        )
                    }
                    // The tab strip shares pagerState with the HorizontalPager below, so changing
                    // a tab moves currentPage, and that picks the rows emitted after this item.
                    ProgramTabbedPagerView(tabsList, pagerState, scope, season) {}
                }
            }

            // Pager indicator
            item(span = { GridItemSpan(maxLineSpan) }) {
                // tabsList fills in place, so the pager is rebuilt when its size changes and
                // measures every tab's page.
                key(tabsList.size) { HorizontalPager(state = pagerState) {} }
            }

            // Any exception while building tab rows, such as indexing an empty tabsList, is caught
            // and only logged. In that case no tab rows follow, and isCommentsTabSelected keeps
            // its last value.
            try {
                // currentPage indexes tabsList directly, so the list must have an entry for the
                // pager's current page.
                when (val pageType = tabsList[pagerState.currentPage]) {
                    is PageType.Episode -> {
                        // Episodes span the full line, so each one takes a whole row even though
                        // the grid has three columns.
                        items(episodesPagingData.itemCount, span = { GridItemSpan(maxLineSpan) }) { index ->
                            EpisodeGridItem(episodesPagingData, assetData, showMoreText, showLessText, onNavigate)(index)
                        }
                        // Loading and Error States
                        when {
                            // The when takes the first match, so only one status row is shown. A
                            // refresh state wins over an append state: with refresh Error and
                            // append Loading, only the error row appears.
                            episodesPagingData.loadState.refresh is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { ListLoadingView() }
                            episodesPagingData.loadState.refresh is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) { PagingErrorItem(episodesPagingData)() }
                            episodesPagingData.loadState.append is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { ListLoadingView() }
                            // An append error in the episodes tab uses EpisodesErrorItem2, while
                            // every other error row here uses PagingErrorItem.
                            episodesPagingData.loadState.append is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) { EpisodesErrorItem2(episodesPagingData)() }
                        }
                    }

                    is PageType.Information -> {
                        // Calling invoke inside with on the item object is the same as calling it
                        // directly.
                        item(span = { GridItemSpan(maxLineSpan) }) { with(ProgramViewAssetItem(assetData, onNavigate)) { invoke() } }
                    }

                    is PageType.Related -> {
                        // Related items set no span, so they fill the grid three to a row; seven
                        // items give rows of 3, 3 and 1.
                        items(relatedPagingData.itemCount) { index ->
                            with(ProgramViewRelatedItem(relatedPagingData, onNavigate)) { invoke(index) }
                        }
                        when {
                            relatedPagingData.loadState.refresh is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { ListLoadingView() }
                            relatedPagingData.loadState.refresh is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) { PagingErrorItem(relatedPagingData)() }
                            relatedPagingData.loadState.append is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { ListLoadingView() }
                            relatedPagingData.loadState.append is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) { PagingErrorItem(relatedPagingData)() }
                        }
                    }
                    is PageType.Comment -> {
                        // An empty flattened list shows the no-comments text instead of any rows.
                        if (allComments.isNotEmpty()) {
                            // Top-level comments keep their order; replies are attached to a known parent only
                            val groupedComments = LinkedHashMap<String?, MutableList<Comment>>()
                            allComments.forEach { comment ->
                                if (!comment.isReply) {
                                    // A top-level comment gets an empty reply list. If the same id
                                    // appears again, its list is reset, but the LinkedHashMap
                                    // keeps the key in its first position.
                                    groupedComments[comment.id] = mutableListOf()
                                } else {
                                    // A reply whose parentId is not yet a key is dropped by the
                                    // safe call. The flattening above puts each parent ahead of
                                    // its own replies, so those replies find their parent.
                                    groupedComments[comment.parentId]?.add(comment)
                                }
                            }
                            groupedComments.entries.forEach { parent ->
                                val parentComment = allComments.first { it.id == parent.key }
                                item(span = { GridItemSpan(maxLineSpan) }) {
                                    // The row gets the shared draft, reply, edit and description
                                    // states, and it is invoked with the grid item scope as its
                                    // receiver.
                                    CommentItemContent(
                                        parentComment,
                                        isUserLogin,
                                        userProfile,
                                        descriptionText,
                                        showDescriptionSheet,
                                        editingCommentId,
                                        commentContentText,
                                        replyingToId,
                                        replyingToName,
                                        deleteComment,
                                        editingCommentName
                                    )(this)
                                }
                                // The first reply under each parent is always shown, whether or
                                // not the thread is expanded.
                                val reply = parent.value.firstOrNull()
                                if (reply != null) {
                                    item(span = { GridItemSpan(maxLineSpan) }) {
                                        ReplyItemContent(
                                            reply,
                                            isUserLogin,
                                            userProfile,
                                            descriptionText,
                                            showDescriptionSheet,
                                            editingCommentId,
                                            commentContentText,
                                            replyingToId,
                                            replyingToName,
                                            deleteComment,
                                            editingCommentName
                                        )(this)
                                    }
                                }
                                // With more than one reply, a collapsed thread shows a view-more
                                // link and an expanded one shows the rest. With 3 replies, the
                                // first is shown, followed either by the link or by replies at
                                // positions 1 and 2.
                                if (parent.value.size > 1) {
                                    // isRepliesExpanded is a state held on the comment itself, and
                                    // the link's click handler below receives that parent comment.
                                    if (!parentComment.isRepliesExpanded.value) {
                                        item(span = { GridItemSpan(maxLineSpan) }) {
                                            Text(
                                                text = moreRepliesText,
                                                modifier = Modifier
                                                    .clickable(onClick = ExpandRepliesAction(parentComment))
                                                    .padding(start = 46.sdp, bottom = 12.sdp),
                                                color = buttonColor, fontFamily = fontFamily, fontWeight = FontWeight.Bold
                                            )
                                        }
                                    } else {
                                        // The count is size minus 1 and the index is shifted by 1,
                                        // so the reply already shown above is skipped.
                                        items(parent.value.size - 1, span = { GridItemSpan(maxLineSpan) }) { index ->
                                            ReplyItemContent(
                                                parent.value[index + 1],
                                                isUserLogin,
                                                userProfile,
                                                descriptionText,
                                                showDescriptionSheet,
                                                editingCommentId,
                                                commentContentText,
                                                replyingToId,
                                                replyingToName,
                                                deleteComment,
                                                editingCommentName
                                            )(this)


                                        }
                                    }
                                }
                            }
                        } else {
                            item(span = { GridItemSpan(maxLineSpan) }) { Text(noCommentsText, modifier = Modifier.padding(16.sdp), color = fontColor, fontFamily = fontFamily) }
                        }
                    }
                    is PageType.Promo -> {
                        // Promos reuse the episode row renderer with the same show-more and
                        // show-less states, and each one takes a full-width row.
                        items(promosPagingData.itemCount, span = { GridItemSpan(maxLineSpan) }) { index ->
                            EpisodeGridItem(promosPagingData, assetData, showMoreText, showLessText, onNavigate)(index)
                        }
                        // --- Loading and Error States ---
                        when {
                            promosPagingData.loadState.refresh is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { ListLoadingView() }
                            promosPagingData.loadState.refresh is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) { PagingErrorItem(promosPagingData)() }
                            promosPagingData.loadState.append is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { ListLoadingView() }
                            promosPagingData.loadState.append is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) { PagingErrorItem(promosPagingData)() }
                        }
                    }
                }

                // Evaluated each time the grid content is built; it switches the comment composer
                // below on or off.
                isCommentsTabSelected.value = tabsList[pagerState.currentPage] is PageType.Comment
            } catch (e: Exception) {
                Log.d("TAG", "SeriesView: ")
            }
        }

        // The composer is shown only on the comments tab for a logged-in user. It slides in and
        // out by its own full height over 300 ms.
        AnimatedVisibility(
            visible = isCommentsTabSelected.value && isUserLogin,
            enter = slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = { it } // Slide in from the bottom
            ),
            exit = slideOutVertically(
                animationSpec = tween(300),
                targetOffsetY = { it } // Slide out to the bottom
            )
        ) {
            // The bgColor background keeps grid content from showing behind the composer, and the
            // padding adds vertical space only.
            Box(
                modifier = Modifier
                    .background(bgColor)
                    .padding(horizontal = 0.dp, vertical = 16.sdp)
            ) {
                // The composer shows the draft text and the reply or edit names. Its send handler
                // gets all the draft states together with both editComment and sendComment, and
                // its cancel handler gets the same draft states to reset.
                AddCommentView(
                    modifier = Modifier.padding(horizontal = 16.sdp, vertical = 0.dp),
                    comment = commentContentText.value,
                    onCommentChange = ProgramViewSetCommentText(commentContentText),
                    onSendClick = ProgramViewSubmitComment(
                        commentContentText, editingCommentId, editComment, sendComment,
                        replyingToId, replyingToName, editingCommentName
                    ),
                    replyingToName = replyingToName.value,
                    editingName = editingCommentName.value,
                    onCancelReplyClick = ProgramViewClearComment(
                        commentContentText, replyingToId, replyingToName, editingCommentId, editingCommentName
                    )
                )
            }
        }
    }

    // --- Loading Indicator Overlay ---
    AnimatedVisibility(
        visible = isLoading.value,
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(500))
    ) {
        // isLoading is switched by the event collector started in the Unit effect above, and the
        // overlay fades in and out over 500 ms.
        AppLoadingView()
    }

    // --- Select Season Modal ---
    AnimatedVisibility(
        visible = selectSeasonSheet.value,
        enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { it })
    ) {
        // The sheet lists assetSeasons with the current season. Its dismiss and visibility
        // handlers work on the selectSeasonSheet flag, and the selection handler gets both
        // selectSeason and that flag.
        SelectSeasonSheetView(
            season = season,
            items = assetSeasons,
            selectSeasonString = selectSeasonLbl,
            onDismiss = ProgramViewHideSeasonSheet(selectSeasonSheet),
            showSelectSeasonSheetView = ProgramViewSeasonSheetVisibility(selectSeasonSheet),
            onClick = ProgramViewSelectSeason(selectSeason, selectSeasonSheet)
        )
    }

    //description bottom sheet
    if (showDescriptionSheet.value) {
        // The sheet is composed only while the flag is true, showing the text that a comment row
        // stored in descriptionText.
        DescriptionBottomSheet(description = descriptionText.value) {
            // Dismissing the sheet clears the flag, which removes the sheet from composition.
            showDescriptionSheet.value = false
        }
    }
}
