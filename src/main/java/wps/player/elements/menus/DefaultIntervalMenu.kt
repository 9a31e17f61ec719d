/*
 * Shows a list of intervals in a modal bottom sheet, highlights the focused and selected rows, and
 * reports picks and dismissals through callbacks. Each setter stores a style, data source or
 * composable slot in a mutable field and returns the same instance, so calls can be chained. The
 * fields are read when the slots compose. content decides visibility from showSource, hosts the
 * sheet and calls listContent. listContent draws the title and one focusable row per interval, and
 * renders each row's text through itemContent. Any of the three slots can be replaced while the
 * others stay as they are.
 */
package wps.player.elements.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.models.Interval
import wps.player.models.LocalizationKey
import wps.player.models.PlayerElement
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.white
import wps.player.utils.focusOn
import wps.player.utils.noRippleClickable

class DefaultIntervalMenu : PlayerElement() {
    override var modifier: Modifier = Modifier
        .fillMaxWidth()

    var rowModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 60.dp, vertical = 10.dp)
    /**
     * Applied before rowModifier, so this background is drawn under the row's padding too and
     * fills the whole padded row, not just the text area.
     */
    var focusedRowModifier: Modifier = Modifier
        .background(black)
    var background: Color = lightBlack

    var titleModifier: Modifier = Modifier
        .padding(start = 60.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
    var titleTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )

    var itemModifier: Modifier = Modifier
    var itemTextStyle: TextStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    /**
     * Its default matches itemTextStyle, so a focused row differs only by focusedRowModifier until
     * this style is changed.
     */
    var focusedItemTextStyle: TextStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    /**
     * In itemContent this style takes precedence over the focused style whenever the interval is
     * marked selected.
     */
    var selectedItemTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = defaultFontFamily
    )

    /**
     * Called on every composition of content; the sheet exists only while it returns true.
     */
    var showSource: () -> Boolean = {
        false
    }
    /**
     * The element keeps one state object here, and setTitleSource writes into its value rather
     * than replacing it. A composed listContent reads it through remember, so it sees title
     * changes and recomposes with the new text.
     */
    var titleSource: MutableState<String?> = mutableStateOf(null)
        private set
    var listSource: () -> List<Interval> = {
        listOf()
    }
    /**
     * Maps each interval key to an observable string; itemContent reads the value, so a changed
     * translation redraws the row. Each item captures the map once through remember, so a map set
     * later reaches only rows composed after that.
     */
    var intervalsTextsSource: Map<LocalizationKey, MutableState<String>>? = null
        private set

    /**
     * When true, only the row at index 0 is passed true for focusOn; every other row gets false.
     */
    var focusFirstItem: Boolean = false
    /**
     * Receives the clicked interval; when null, clicks on a row do nothing.
     */
    var selectAction: ((Interval) -> Unit)? = null
    /**
     * Runs on the sheet's dismiss request. The sheet stays composed while showSource returns true,
     * so this callback has to make showSource return false for the sheet to go away.
     */
    var dismissAction: (() -> Unit)? = null
    /**
     * Default handle: a 100 by 6 dp gray pill with fully rounded ends, centred in a full-width box
     * with 30 dp above and below.
     */
    var dragHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(6.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .background(gray)
            )
        }
    }

    /**
     * show is read on each composition. canShow calls showSource again only when show differs from
     * the previous composition's value, and otherwise keeps the remembered result.
     */
    override var content: @Composable () -> Unit = {
        val show = showSource.invoke()
        val canShow = remember(show) { showSource.invoke() }

        if (canShow) {
            // Skipping the partial state makes the sheet open and settle fully expanded.
            val sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )
            // The custom modifier is chained after fillMaxWidth, so it adds to the full width
            // instead of replacing it; RectangleShape gives the sheet square corners.
            ModalBottomSheet(
                modifier = Modifier.fillMaxWidth().then(modifier),
                containerColor = background,
                onDismissRequest = {
                    dismissAction?.invoke()
                },
                dragHandle = dragHandle,
                sheetState = sheetState,
                shape = RectangleShape
            ) {
                listContent.invoke()
            }
        }
    }

    /**
     * The list is read each composition. sortedItems calls listSource again only when the new list
     * is not equal to the previous one, so an equal list keeps the remembered instance.
     */
    var listContent: @Composable () -> Unit = {
        val title by remember { titleSource }

        val items = listSource.invoke()
        val sortedItems = remember(items) { listSource.invoke() }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title is shown as empty text, still laid out with titleModifier.
            Text(
                text = title ?: "",
                modifier = titleModifier,
                style = titleTextStyle
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each focus flag is remembered by its position in the loop, not by the interval,
                // so after the list changes a flag stays with the row index.
                sortedItems.forEachIndexed { index, interval ->
                    val focused = remember { mutableStateOf(false) }

                    // onFocusChanged sits before focusable so it observes that node. isFocused or
                    // hasFocus keeps the highlight while the row or anything inside it holds
                    // focus.
                    Box(
                        modifier = Modifier
                            .then(if (focused.value) focusedRowModifier else Modifier)
                            .then(rowModifier)
                            .focusOn(focusFirstItem && index == 0)
                            .onFocusChanged { state -> focused.value = state.isFocused or state.hasFocus }
                            .focusable()
                            .noRippleClickable { selectAction?.invoke(interval) },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The slot gets the live focus flag so it can style the text; it does not
                        // get the index.
                        itemContent.invoke(interval, focused.value)
                    }
                }
            }
        }
    }

    /**
     * Style precedence: selected, then focused, then plain. For example, a selected interval that
     * also has focus still uses selectedItemTextStyle. A key missing from the map, or a null map,
     * shows empty text.
     */
    var itemContent: @Composable (Interval, Boolean) -> Unit = { interval, focused ->
        val itemsTexts = remember { intervalsTextsSource }
        Text(
            text = itemsTexts?.get(interval.key)?.value ?: "",
            modifier = itemModifier,
            style = if (interval.isSelected) selectedItemTextStyle
            else if (focused) focusedItemTextStyle
            else itemTextStyle
        )
    }

    override fun setModifier(modifier: Modifier): DefaultIntervalMenu = apply {
        this.modifier = modifier
    }

    fun setRowModifier(rowModifier: Modifier): DefaultIntervalMenu = apply {
        this.rowModifier = rowModifier
    }

    fun setFocusedRowModifier(focusedRowModifier: Modifier): DefaultIntervalMenu = apply {
        this.focusedRowModifier = focusedRowModifier
    }

    fun setBackground(background: Color): DefaultIntervalMenu = apply {
        this.background = background
    }

    fun setTitleModifier(titleModifier: Modifier): DefaultIntervalMenu = apply {
        this.titleModifier = titleModifier
    }

    fun setTitleTextStyle(titleTextStyle: TextStyle): DefaultIntervalMenu = apply {
        this.titleTextStyle = titleTextStyle
    }

    fun setItemModifier(itemModifier: Modifier): DefaultIntervalMenu = apply {
        this.itemModifier = itemModifier
    }

    fun setItemTextStyle(itemTextStyle: TextStyle): DefaultIntervalMenu = apply {
        this.itemTextStyle = itemTextStyle
    }

    fun setFocusedItemTextStyle(focusedItemTextStyle: TextStyle): DefaultIntervalMenu = apply {
        this.focusedItemTextStyle = focusedItemTextStyle
    }

    fun setSelectedItemTextStyle(selectedItemTextStyle: TextStyle): DefaultIntervalMenu = apply {
        this.selectedItemTextStyle = selectedItemTextStyle
    }

    fun setShowSource(showSource: () -> Boolean): DefaultIntervalMenu = apply {
        this.showSource = showSource
    }

    /**
     * Writes into the existing state instead of swapping the object, so a list that is already
     * composed shows the new title.
     */
    fun setTitleSource(titleSource: String): DefaultIntervalMenu = apply {
        this.titleSource.value = titleSource
    }

    fun setListSource(listSource: () -> List<Interval>): DefaultIntervalMenu = apply {
        this.listSource = listSource
    }

    fun setIntervalsTextsSource(intervalsTextsSource: Map<LocalizationKey, MutableState<String>>): DefaultIntervalMenu = apply {
        this.intervalsTextsSource = intervalsTextsSource
    }

    fun setFocusFirstItem(focusFirstItem: Boolean): DefaultIntervalMenu = apply {
        this.focusFirstItem = focusFirstItem
    }

    fun setSelectAction(selectAction: ((Interval) -> Unit)?): DefaultIntervalMenu = apply {
        this.selectAction = selectAction
    }

    fun setDismissAction(dismissAction: (() -> Unit)?): DefaultIntervalMenu = apply {
        this.dismissAction = dismissAction
    }

    fun setDragHandle(dragHandle: @Composable () -> Unit): DefaultIntervalMenu = apply {
        this.dragHandle = dragHandle
    }

    /**
     * Replacing content removes the default sheet, the showSource check and the dismiss wiring
     * along with it.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultIntervalMenu = apply {
        this.content = content
    }

    /**
     * A replacement keeps the sheet, but title, rows, focus handling and itemContent are used only
     * if it draws them itself.
     */
    fun setListContent(listContent: @Composable () -> Unit): DefaultIntervalMenu = apply {
        this.listContent = listContent
    }

    fun setItemContent(itemContent: @Composable (Interval, Boolean) -> Unit): DefaultIntervalMenu = apply {
        this.itemContent = itemContent
    }
}
