/*
 * Reads everything through provider lambdas and mutable text states at composition time, so what
 * the caller's lambdas return decides what the grid shows. content draws nothing unless showSource
 * returns true. When it does, content draws headerContent, then either the unavailable text or a
 * horizontally scrolling block with a row of slot times over a row of programs. Times are treated
 * as Unix seconds: slot starts are multiplied by 1000 for Date, and program bounds are compared
 * with the current time divided by 1000. headerContent and itemContent are fields, so either can
 * be swapped without touching the layout.
 */
package wps.player.elements.menus

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.integration.compose.GlideImage
import wps.player.R
import wps.player.models.GridItem
import wps.player.models.Interval
import wps.player.models.LocalizationKey
import wps.player.models.PlayerElement
import wps.player.models.Slot
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.noRippleClickable

/**
 * The channel's program grid for one day: a header with the channel logo, the day (which opens
 * the day list) and a shortcut to today, then the slots' times over the programs, each as wide as
 * the slots it covers. The program on air is marked live. Without programs it shows the
 * unavailable text.
 */
class DefaultGridMenu : PlayerElement() {
    override var modifier: Modifier = Modifier.fillMaxSize()

    var background: Color = black.copy(alpha = 0.9f)

    /**
     * Width of one slot column. A program's box is this width times the number of slots it spans,
     * so changing it scales the times and the programs together.
     */
    var slotWidth: Dp = 120.dp

    var textStyle: TextStyle = TextStyle(color = white, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily)

    /**
     * A plain lambda, not state: the menu appears or hides only when content is recomposed for
     * some other reason.
     */
    var showSource: () -> Boolean = { false }

    var intervalSource: () -> Interval? = { null }

    /**
     * Each slot gets one time label of slotWidth; slot.start is taken as seconds since the epoch.
     */
    var slotsSource: () -> List<Slot> = { emptyList() }

    /**
     * Sorted by start before drawing, so the caller may return programs in any order; an empty
     * list switches to the unavailable text.
     */
    var listSource: () -> List<GridItem> = { emptyList() }

    var logoSource: () -> String? = { null }

    var intervalSelectionAction: (() -> Unit)? = null

    var dismissAction: (() -> Unit)? = null

    var selectTodayAction: (() -> Unit)? = null

    var liveTextSource: MutableState<String?> = mutableStateOf(null)

    /**
     * Looked up with the interval's key. A null map, a missing key or a null interval leaves the
     * day label empty.
     */
    var intervalsTextsSource: Map<LocalizationKey, MutableState<String>>? = null

    var unavailableTextSource: MutableState<String?> = mutableStateOf(null)

    /**
     * These setters write into the existing state objects rather than replacing them, so a
     * composition already reading them picks up the new text.
     */
    fun setLiveTextSource(text: String) = apply { liveTextSource.value = text }

    fun setIntervalsTextsSource(texts: Map<LocalizationKey, MutableState<String>>) = apply { intervalsTextsSource = texts }

    fun setUnavailableTextSource(text: String) = apply { unavailableTextSource.value = text }

    var headerContent: @Composable () -> Unit = {
        val interval = intervalSource()
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlideImage(model = logoSource(), contentDescription = "", modifier = Modifier.size(48.dp))
            // The click handler sits on the shared Row, so tapping the calendar icon, the day or
            // the dropdown arrow all call intervalSelectionAction.
            Row(
                modifier = Modifier.noRippleClickable { intervalSelectionAction?.invoke() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(R.drawable.ic_wps_calendar), contentDescription = "")
                Text(
                    text = interval?.let { intervalsTextsSource?.get(it.key)?.value } ?: "",
                    style = textStyle,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
                Image(painter = painterResource(R.drawable.ic_wps_dropdown), contentDescription = "")
            }
            // Only calls selectTodayAction; the shown interval changes only if that callback
            // changes what intervalSource returns.
            Image(
                painter = painterResource(R.drawable.ic_wps_live),
                contentDescription = "",
                modifier = Modifier.noRippleClickable { selectTodayAction?.invoke() }
            )
        }
    }

    /**
     * Spans are inclusive: startSlot 2 and endSlot 4 cover three slots, so the box is 3 × 120dp =
     * 360dp wide with the default width. The height is fixed at 72dp, so titles are cut to two
     * lines.
     */
    var itemContent: @Composable (GridItem, Boolean) -> Unit = { item, isLive ->
        Column(
            modifier = Modifier
                .width(slotWidth * (item.endSlot - item.startSlot + 1))
                .height(72.dp)
                .border(1.dp, gray)
                .background(if (isLive) lightBlack else Color.Transparent)
                .padding(8.dp)
        ) {
            if (isLive) {
                Text(text = liveTextSource.value ?: "", style = textStyle.copy(color = red, fontSize = 12.sp))
            }
            Text(text = item.title ?: "", style = textStyle, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }

    override var content: @Composable () -> Unit = {
        if (showSource()) {
            BackHandler { dismissAction?.invoke() }
            Box(modifier = modifier.background(background).noRippleClickable {}) {
                Column {
                    headerContent()
                    // Only the program row uses the sorted list; the slot row keeps the order of
                    // slotsSource.
                    val items = listSource().sortedBy { it.start }
                    if (items.isEmpty()) {
                        Text(text = unavailableTextSource.value ?: "", style = textStyle, modifier = Modifier.padding(16.dp))
                    } else {
                        // Seconds, to match item.start and item.end. It is read once per
                        // composition, so the live mark moves only when something else triggers a
                        // recomposition.
                        val now = System.currentTimeMillis() / 1000
                        // Gives 24-hour times in the device's default time zone; the English
                        // locale keeps the digits Latin whatever the device language.
                        val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        // One scroll state wraps both rows, so the times and the programs move
                        // together.
                        Column(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                            Row {
                                slotsSource().forEach { slot ->
                                    Text(text = timeFormat.format(Date(slot.start * 1000)), style = textStyle.copy(color = gray), modifier = Modifier.width(slotWidth))
                                }
                            }
                            // Programs are laid side by side with no offsets, so they line up
                            // under the times only when the sorted items cover consecutive slots
                            // starting at the first one.
                            Row {
                                // Live when start <= now < end: a program from 3600 to 5400 is
                                // live at 3600 and no longer live at 5400.
                                items.forEach { item -> itemContent(item, now >= item.start && now < item.end) }
                            }
                        }
                    }
                }
                // Drawn last in the Box so it stays above the header at the top right.
                Image(
                    painter = painterResource(R.drawable.ic_wps_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .noRippleClickable { dismissAction?.invoke() }
                )
            }
        }
    }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
}
