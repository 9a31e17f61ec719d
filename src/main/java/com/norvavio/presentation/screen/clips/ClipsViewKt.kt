/*
 * Shows a list of clips in a two-column grid and turns screen events into navigation, a loading
 * overlay and toasts. The first clip fills a full-width header, then comes a "more clips" title,
 * then the other clips as grid cells. When the composable first appears it calls onAppear and then
 * collects events from the flow for as long as it stays in composition. Tapping a clip opens
 * either the player or the clip details route, with a nav object passed in a bundle. Two local
 * flags control the description sheet and the loading overlay.
 */
package com.norvavio.presentation.screen.clips

import com.norvavio.presentation.custom_views.AppLoadingView
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.presentation.R
import com.norvavio.presentation.entity.navigation.ClipDetailsNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.broadcaster.DescriptionBottomSheet
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import kotlinx.coroutines.flow.Flow

@Composable
fun ClipsView(
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    navigate: (ViewEvents) -> Unit,
    clips: List<ClipsobjectsItem>,
) {
    val context = LocalContext.current
    // Only ScreenEvent.Load changes this flag, and it decides whether the overlay at the end is
    // visible.
    var isLoading by remember {
        mutableStateOf(false)
    }
    // The header's callback sets this flag and the sheet's hide callback clears it, so the sheet
    // stays open until the user dismisses it.
    var showDescriptionSheet by remember {
        mutableStateOf(false)
    }

    // Because the key is Unit, this runs once each time the composable enters composition and is
    // cancelled when it leaves. onAppear runs before collection starts, and collect suspends until
    // cancellation, so any code placed after it in this block would never run.
    LaunchedEffect(Unit) {
        onAppear.invoke()
        events.collect { event ->
            when (event) {
                is ScreenEvent.NavigateTo -> navigate(ViewEvents.NavigateTo(event.route))
                is ScreenEvent.RemoveCurrentAndNavigateTo -> navigate(
                    ViewEvents.RemoveCurrentAndNavigateTo(
                        event.route
                    )
                )

                is ScreenEvent.PopUpTo -> navigate(
                    ViewEvents.PopUpTo(
                        event.route,
                        event.popRoute
                    )
                )

                is ScreenEvent.UpdateKeyboard,
                ScreenEvent.ClearFocus,
                is ScreenEvent.ShowToast,
                is ScreenEvent.MoveFocus,
                ScreenEvent.Pop,
                ScreenEvent.HideKeyboard -> Unit

                // Unlike the ignored events above, NotFound is turned into a normal navigation to
                // the not-found route.
                ScreenEvent.NotFound -> {
                    navigate(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }

                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.Load -> {
                    // The event carries the flag value directly, so repeated Load events with the
                    // same value change nothing.
                    isLoading = event.isLoading
                }

                is ScreenEvent.ShowMessageToast -> Toast.makeText(
                    context,
                    event.messageText,
                    Toast.LENGTH_LONG,
                ).show()
                else -> {}
            }
        }
    }

    // With two fixed columns, the header and title use a span of 2 to fill a whole row, and each
    // clip item takes one cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // When the list is empty the grid has no items, so only the loading overlay can show.
        if (clips.isNotEmpty()) {
            // The first clip is shown as a full-width header
            item(span = { GridItemSpan(2) }) {
                // The header always shows the first clip, so that clip is left out of the cells
                // below.
                clips.first().let {
                    ClipsHeaderView(
                        headerClip = it,
                        showDescriptionSheetView = { showDescriptionSheet = true },
                        onPlayClick = { videoId ->
                            navigate(
                                ViewEvents.NavigateWithArgs(
                                    NavigationRoutes.Player.screenRout,
                                    args = bundleOf("PlayerNav" to PlayerNav(videoId, 0)),
                                )
                            )
                        },
                        onHeaderClick = { id ->
                            navigate(
                                ViewEvents.NavigateWithArgs(
                                    NavigationRoutes.Clip_Details.screenRout,
                                    args = bundleOf("ClipDetailsNav" to ClipDetailsNav("", id)),
                                )
                            )
                        }
                    )
                }
            }
            // This title spans both columns, so the clip cells begin at the left column of a new
            // row.
            item(span = { GridItemSpan(2) }) {
                Text(
                    text = stringResource(R.string.more_clips),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.sdp, horizontal = 20.sdp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineLarge
                )
            }

            // Drop the header clip so it is not shown twice. With 5 clips the grid shows the
            // header, the title and 4 cells in two rows; with 1 clip only the header and title
            // appear.
            val listItems = clips.drop(1)
            items(listItems.size) {
                val clip = listItems[it]
                // The header and title each fill a whole row, so even indices fall in the left
                // column and get 16.sdp of start padding. For example, index 0 and index 2 are the
                // left cells of the first and second rows.
                ClipsItem(
                    modifier = if ((it % 2) == 0) Modifier.padding(start = 16.sdp) else Modifier,
                    clipsItem = clip,
                    openDetails = { clipId ->
                        navigate(
                            ViewEvents.NavigateWithArgs(
                                NavigationRoutes.Clip_Details.screenRout,
                                args = bundleOf("ClipDetailsNav" to ClipDetailsNav("", clipId)),
                            )
                        )
                    },
                    openVideo = { videoId ->
                        navigate(
                            ViewEvents.NavigateWithArgs(
                                NavigationRoutes.Player.screenRout,
                                args = bundleOf("PlayerNav" to PlayerNav(videoId, 0)),
                            )
                        )
                    }
                )
            }
        }
    }
    if (showDescriptionSheet) {
        // This reads the header clip's description. If the list is empty or the description is
        // null, the sheet gets empty text.
        val description = clips.firstOrNull()?.description.orEmpty()
        DescriptionBottomSheet(
            description = description,
            hideDescriptionSheetView = { showDescriptionSheet = false }
        )
    }

    // The loading view fades in and out over 500 ms each way instead of appearing or vanishing at
    // once.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 500,
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 500,
            )
        ),
        content = {
            AppLoadingView()
        }
    )
}
