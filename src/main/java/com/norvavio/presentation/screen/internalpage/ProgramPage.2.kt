/*
 * Renders a program's detail page by getting ProgramViewModel from Koin and handing its data and
 * callbacks to ProgramView. State flows become Compose state, and paging flows become
 * LazyPagingItems. On first composition it asks for the asset data (only when assetId is non-null)
 * and the user profiles, and a second effect asks for replies to the loaded comments. When
 * ProgramView appears, the page hides the bottom bar and sets a navigation top bar with a search
 * button. User actions such as choosing a season, adding a favourite, or sending, editing and
 * deleting comments go straight back to the view model.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.Season
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import org.koin.androidx.compose.koinViewModel

/**
 * The caller supplies all four values; when assetId is null no asset load is started and the page
 * shows whatever the view model already holds.
 */
class ProgramPage(
    val assetId: String?,
    val showBottomBar: (index: Boolean) -> Unit,
    val setTopBarState: (state: TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val programViewModel = koinViewModel<ProgramViewModel>()

        // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED,
        // while assetSeasons at the later line uses plain collectAsState, which keeps collecting
        // whatever the lifecycle state.
        val vodAsset by programViewModel.vodAsset.collectAsStateWithLifecycle()
        val commentsResponse: LazyPagingItems<Comment> =
            programViewModel.commentsPagingData.collectAsLazyPagingItems()

        val selectedSeason by programViewModel.selectedSeason.collectAsStateWithLifecycle()

        val episodeList =
            programViewModel.episodesPagingData.collectAsLazyPagingItems()


        val promoList =
            programViewModel.promosPagingData.collectAsLazyPagingItems()

        val relatedList =
            programViewModel.relatedPagingData.collectAsLazyPagingItems()


        val subcommentsResponse: LazyPagingItems<Comment> =
            programViewModel.subCommentsPagingData.collectAsLazyPagingItems()


        val response: List<Season> by programViewModel.assetSeasons.collectAsState()

        val isUserLogin by programViewModel.isUserLogin.collectAsStateWithLifecycle()

        val userProfile by programViewModel.userProfile.collectAsStateWithLifecycle()

        val tabs by programViewModel.tabsList.collectAsStateWithLifecycle()

        // flowWithLifecycle cancels upstream collection below STARTED and restarts it on return,
        // so ProgramView receives events only while the page is visible; remember keeps the same
        // wrapped flow across recompositions until its keys change.
        val eventFlow = remember(programViewModel.events, lifecycleOwner) {
            programViewModel.eventsFlow.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
        }
        // Keyed on Unit, so it runs once when Render enters composition and not again on
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            if (assetId != null) programViewModel.getVODAssetData(assetId)
            programViewModel.getUserProfiles()
        }

        // Once comments finish appending, load replies for every comment that has answers
        LaunchedEffect(key1 = commentsResponse.loadState) {
            // Runs again on every loadState change and, whenever appending is idle, walks every
            // loaded item; for example, comments with answers 2, 0 and 5 lead to getSubComments
            // for the first and third ids, and those ids are requested again on the next such
            // change.
            if (commentsResponse.loadState.append is LoadState.NotLoading) {
                for (i in 0..<commentsResponse.itemCount) {
                    // Null entries, such as placeholders not yet loaded, are skipped.
                    commentsResponse[i]?.let {
                        if (it.answers > 0) {
                            programViewModel.getSubComments(it.id)
                        }
                    }
                }
            }
        }

        ProgramView(
            assetData = vodAsset,
            season = selectedSeason,
            onNavigate = { it.navigate(navController) },
            events = eventFlow,
            onAppear = {
                showBottomBar(false)
                setTopBarState(
                    TopAppBarState.Navigation(title = it) {
                        // The top bar's action slot holds a button that opens the search route on
                        // the same controller.
                        IconButton(onClick = {
                            navController.navigate(NavigationRoutes.Search.screenRout)
                        }) {
                            Icon(imageVector = Icons.Default.Search, contentDescription = null)
                        }
                    }
                )
            },
            episodesPagingData = episodeList,
            promosPagingData = promoList,
            assetSeasons = response,
            isUserLogin = isUserLogin,
            userProfile = userProfile,
            relatedPagingData = relatedList,
            tabsList = tabs,
            selectSeason = { programViewModel.setSelectedSeason(it) },
            addProgramToFavorite = { programViewModel.addProgramToFavourites() },
            commentsPagingData = commentsResponse,
            subCommentsPagingData = subcommentsResponse,
            sendComment = { text, seasonId ->
                programViewModel.addComment(text, seasonId)
            },
            editComment = { commentId, text ->
                programViewModel.editComment(commentId, text)
            },
            deleteComment = {
                programViewModel.deleteComment(it)
            }
        )

    }
}
