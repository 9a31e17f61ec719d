/*
 * Renders a channel's program schedule: a header with the channel image, then a scrolling list of
 * cards, one per schedule entry, each with a picture, a title and a start-to-end time range.
 * ProgramSchedule calls onAppear once when it enters composition. It then collects screen events
 * from the given flow while it stays composed. Navigation events become ViewEvents passed to
 * onNavigate, and message events become long toasts. ProgramScheduleItemView draws each list
 * entry, reading only its image, title, startTime and endTime.
 */
package com.norvavio.presentation.screen.programschedule

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import com.norvavio.domain.entity.vod.ProgramScheduleListItem
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.bgColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.grayBold
import com.norvavio.presentation.theme.gridCardColor
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.toDisplayedImage
import kotlinx.coroutines.flow.Flow

@Composable
fun ProgramSchedule(
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    onNavigate: (ViewEvents) -> Unit,
    programSchedule: ProgramScheduleItem,
) {
    // The context is read here during composition because composition locals cannot be read inside
    // the effect's coroutine, where the toast branch needs it.
    val context = LocalContext.current
    // Kept across recompositions by remember, so the value set by a Load event is not reset when
    // the screen redraws.
    var isLoading by remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, the effect starts once on first composition and is not restarted by
    // recomposition. It is cancelled when the screen leaves composition, which also ends the event
    // collection.
    LaunchedEffect(key1 = Unit) {
        onAppear()
        // collect suspends this coroutine for the effect's whole lifetime. Any code placed after
        // it in this block would only run once the flow completes.
        events.collect { event ->
            when (event) {
                is ScreenEvent.Load -> {
                    // Writing the state value schedules recomposition of anything that reads
                    // isLoading.
                    isLoading = event.isLoading
                }

                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.ShowToast -> {}
                is ScreenEvent.UpdateKeyboard -> {}
                is ScreenEvent.ClearFocus -> {}
                is ScreenEvent.HideKeyboard -> {}
                is ScreenEvent.NavigateTo -> {
                    // The route from the screen event is forwarded unchanged as a navigation
                    // request.
                    onNavigate(ViewEvents.NavigateTo(event.route))
                }

                is ScreenEvent.PopUpTo -> {
                    // Both the destination route and the route to pop back to are carried over, so
                    // the navigation handler receives both.
                    onNavigate(
                        ViewEvents.PopUpTo(
                            route = event.route,
                            popRoute = event.popRoute
                        )
                    )
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    onNavigate(
                        ViewEvents.RemoveCurrentAndNavigateTo(
                            route = event.route,
                        )
                    )
                }

                is ScreenEvent.ShowMessageToast -> {
                    // Uses the context captured during composition. LENGTH_LONG keeps the message
                    // on screen for the platform's long toast duration.
                    Toast.makeText(
                        context,
                        event.messageText,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is ScreenEvent.NotFound -> {
                    // Whatever the event holds, this always navigates to the NotFound route.
                    onNavigate(
                        ViewEvents.NavigateTo(
                            route = NavigationRoutes.NotFound.screenRout
                        )
                    )
                }
                else -> {}
            }
        }
    }
    // Full-screen white column that stacks the header, a gap and the list from the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header has a fixed height of 106.sdp whatever the image size, with the image centred
        // horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(106.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // If channelImage is null, the safe call passes null as the model, so no image source
            // is given.
            GlideImage(
                model = programSchedule.channelImage?.toDisplayedImage(),
                contentDescription = "",
                modifier = Modifier.padding(vertical = 16.sdp)
            )
        }

        Spacer(modifier = Modifier.height(26.sdp))
        // Coming after fixed-height children, fillMaxSize takes the remaining height.
        // contentPadding insets the cards by 16.sdp on each side while the bgColor background
        // still spans the full width.
        LazyColumn(
            modifier = Modifier
                .background(bgColor)
                .fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.sdp),
        ) {
            // A null list yields a count of 0, so no cards are drawn. A list of 5 entries yields
            // indices 0 to 4.
            items(
                programSchedule.programScheduleListItem?.size ?: 0,
            ) {
                // If the list is null when an index is bound, a default-constructed entry is drawn
                // instead of throwing.
                val item = programSchedule.programScheduleListItem?.get(it)
                    ?: ProgramScheduleListItem()
                ProgramScheduleItemView(item)
            }
        }
    }
}

@Composable
fun ProgramScheduleItemView(programScheduleItem: ProgramScheduleListItem) {
    // padding(top) comes before clip and background, so the 16.sdp gap between cards stays outside
    // the rounded, 10%-alpha tinted card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.sdp)
            .clip(RoundedCornerShape(10.sdp))
            .background(gridCardColor.copy(alpha = 0.1f)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // size(83.sdp) is applied before padding(11.sdp), so the picture occupies 83 - 2×11 =
        // 61.sdp square. The later clip rounds that inner area's corners by 8.sdp.
        GlideImage(
            model = programScheduleItem.image,
            contentDescription = "",
            modifier = Modifier
                .size(83.sdp)
                .padding(11.sdp)
                .clip(RoundedCornerShape(8.sdp))
        )
        // Places 8.sdp of space between the title and the time row.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.sdp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = programScheduleItem.title,
                style = TextStyle(
                    color = fontColor,
                    fontSize = 18.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Appends startTime, " - " and endTime, each under the same bold gray span style.
                // For example, "10:00" and "11:00" give "10:00 - 11:00".
                val time = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = grayBold,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    ) {
                        append(programScheduleItem.startTime)
                    }

                    withStyle(
                        style = SpanStyle(
                            color = grayBold,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    ) {
                        append(" - ")
                    }

                    withStyle(
                        style = SpanStyle(
                            color = grayBold,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    ) {
                        append(programScheduleItem.endTime)
                    }
                }
                // Builds the same range with a string template. Explicit color, size, weight and
                // font override the style, which only fixes the text direction. Ltr keeps the
                // start time on the left even in a right-to-left layout.
                Text(
                    text = "${programScheduleItem.startTime} - ${programScheduleItem.endTime}",
                    color = grayBold,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        textDirection = TextDirection.Ltr,
                    ),
                )
            }

        }
    }
}
