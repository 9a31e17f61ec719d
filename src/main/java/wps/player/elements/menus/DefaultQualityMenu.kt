/*
 * Builds a bottom-sheet menu that lists Quality options, shows or hides itself from a boolean
 * source, and reports picks and dismissals through callbacks. The content lambda owns the sheet
 * and its show/hide effects, and it renders listContent, which draws a title and then calls
 * itemContent once per row. Two values, the title text and the label for the "Auto" row, are held
 * in Compose state, so setting them after the menu is composed updates the screen. Every other
 * setting is a plain property, read only when composition runs. Each setter returns the same
 * instance, so a caller can chain the settings before the element is shown.
 */
package wps.player.elements.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvavio.custom_views.bottom_sheet.BottomSheetScaffold
import com.norvavio.custom_views.bottom_sheet.rememberBottomSheetScaffoldState
import com.norvavio.custom_views.bottom_sheet.rememberBottomSheetState
import wps.player.R
import wps.player.models.PlayerElement
import wps.player.models.Quality
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.white
import wps.player.utils.focusOn
import wps.player.utils.noRippleClickable

class DefaultQualityMenu : PlayerElement() {
    override var modifier: Modifier = Modifier.fillMaxWidth()
    var rowModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = 60.dp,
            vertical = 10.dp
        )
    /**
     * This is applied before rowModifier's padding, so a focus background covers the padded area
     * and not just the text.
     */
    var focusedRowModifier: Modifier = Modifier.background(black)
    var background: Color = lightBlack
    var titleModifier: Modifier = Modifier.padding(start = 60.dp, bottom = 10.dp)
    var titleTextStyle = TextStyle(
        color = white,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var itemModifier: Modifier = Modifier
    var itemTextStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    /**
     * By default this matches itemTextStyle, so focus shows only through focusedRowModifier's
     * background.
     */
    var focusedItemTextStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
    var selectedItemTextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = defaultFontFamily
    )
    var hdIconModifier: Modifier = Modifier
        .padding(
            start = 2.dp
        )
        .height(10.dp)
    var hdIcon = R.drawable.ic_wps_hd
    /**
     * Called on every composition of content, and its result decides whether the sheet is shown or
     * hidden.
     */
    var showSource: () -> Boolean = { false }
    /**
     * Held as state so that setTitleSource updates an already composed title.
     */
    val titleSource = mutableStateOf<String?>(null)
    val autoTextSource = mutableStateOf<String?>(null)
    var listSource: () -> List<Quality> = { emptyList() }
    /**
     * When true, only the row at index 0 gets focusOn(true).
     */
    var focusFirstItem = false
    /**
     * When this is null, clicking a row does nothing.
     */
    var selectAction: ((Quality) -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    /**
     * The default is an empty Box, so no visible handle is drawn.
     */
    var dragHandle: @Composable () -> Unit = { Box {} }
    @OptIn(ExperimentalMaterial3Api::class)
    override var content: @Composable () -> Unit = {
        val show = showSource()
        val isShowing = remember(show) { showSource() }
        val state = rememberBottomSheetState(
            initialValue = SheetValue.Hidden,
            confirmValueChange = { true }
        )
        LaunchedEffect(isShowing) {
            // Restarts whenever isShowing flips, moving the sheet to match the latest value.
            if (isShowing) state.show() else state.hide()
        }
        LaunchedEffect(state.currentValue) {
            // Fires whenever the sheet settles at Hidden, both after hide() and when the user
            // dismisses it. It also fires on first composition, because the state begins Hidden.
            if (state.currentValue == SheetValue.Hidden) dismissAction?.invoke()
        }
        BottomSheetScaffold(
            scaffoldState = rememberBottomSheetScaffoldState(state),
            sheetContent = { listContent() },
            modifier = modifier.noRippleClickable {},
            sheetContainerColor = background,
            sheetContentColor = background,
            sheetTonalElevation = 0.dp,
            sheetShadowElevation = 0.dp,
            sheetShape = RectangleShape,
            sheetPeekHeight = Dp.Unspecified,
            sheetDragHandle = dragHandle,
            containerColor = background,
            contentColor = background
        )
    }
    var listContent: @Composable () -> Unit = {
        val title = remember { titleSource }
        val list = listSource()
        val quality = remember(list) { listSource() }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null title is drawn as an empty string, so the title row still takes its padding.
            Text(
                text = title.value ?: "",
                modifier = titleModifier,
                style = titleTextStyle
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows keep the list's order, and i is used only to pick row 0 for initial focus.
                quality.forEachIndexed { i, qual ->
                    val isFocused = remember { mutableStateOf(false) }
                    // onFocusChanged comes before focusable so that it sees this row's focus. A
                    // change in focus rewrites isFocused, which swaps in focusedRowModifier on the
                    // next recomposition.
                    Box(
                        modifier = Modifier
                            .then(if (isFocused.value) focusedRowModifier else Modifier)
                            .then(rowModifier)
                            .focusOn(focusFirstItem && i == 0)
                            .onFocusChanged { isFocused.value = it.isFocused }
                            .focusable()
                            .noRippleClickable {
                                // Hands back the clicked Quality unchanged, and the menu does not
                                // hide itself here.
                                selectAction?.invoke(qual)
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        itemContent(qual, isFocused.value)
                    }
                }
            }
        }
    }
    /**
     * Receives the row's focus state from listContent rather than tracking focus itself.
     */
    var itemContent: @Composable (qual: Quality, isFocused: Boolean) -> Unit = { quality, isFocused ->
        val autoQualityText = remember { autoTextSource }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = if (quality.value == "Auto") {
                    autoQualityText.value ?: ""
                } else quality.value,
                modifier = itemModifier,
                style = if (quality.isSelected)
                    selectedItemTextStyle
                else if (isFocused) focusedItemTextStyle else itemTextStyle
            )
            // The HD icon sits right after the label in the same Row and is shown only when
            // isHighQuality is true.
            if (quality.isHighQuality) {
                Box(contentAlignment = Alignment.TopStart) { Image(
                    painter = painterResource(id = hdIcon),
                    contentDescription = "",
                    modifier = hdIconModifier
                ) }
            }
        }
    }

    /**
     * Like the other plain-property setters, this does not trigger recomposition, so it should be
     * called before the menu is composed.
     */
    override fun setModifier(modifier: Modifier): DefaultQualityMenu {
        this.modifier = modifier
        return this
    }

    fun setRowModifier(rowModifier: Modifier): DefaultQualityMenu {
        this.rowModifier = rowModifier
        return this
    }

    fun setFocusedRowModifier(focusedRowModifier: Modifier): DefaultQualityMenu {
        this.focusedRowModifier = focusedRowModifier
        return this
    }

    fun setBackground(background: Color): DefaultQualityMenu {
        this.background = background
        return this
    }

    fun setTitleModifier(titleModifier: Modifier): DefaultQualityMenu {
        this.titleModifier = titleModifier
        return this
    }

    fun setTitleTextStyle(titleTextStyle: TextStyle): DefaultQualityMenu {
        this.titleTextStyle = titleTextStyle
        return this
    }

    fun setItemModifier(itemModifier: Modifier): DefaultQualityMenu {
        this.itemModifier = itemModifier
        return this
    }

    fun setItemTextStyle(itemTextStyle: TextStyle): DefaultQualityMenu {
        this.itemTextStyle = itemTextStyle
        return this
    }

    fun setFocusedItemTextStyle(focusedItemTextStyle: TextStyle): DefaultQualityMenu {
        this.focusedItemTextStyle = focusedItemTextStyle
        return this
    }

    fun setSelectedItemTextStyle(selectedItemTextStyle: TextStyle): DefaultQualityMenu {
        this.selectedItemTextStyle = selectedItemTextStyle
        return this
    }

    fun setHdIconModifier(hdIconModifier: Modifier): DefaultQualityMenu {
        this.hdIconModifier = hdIconModifier
        return this
    }

    fun setHdIcon(hdIcon: Int): DefaultQualityMenu {
        this.hdIcon = hdIcon
        return this
    }

    fun setShowSource(showSource: () -> Boolean): DefaultQualityMenu {
        this.showSource = showSource
        return this
    }

    /**
     * This writes into the existing state, so the change reaches a title that is already on
     * screen.
     */
    fun setTitleSource(titleSource: String): DefaultQualityMenu {
        this.titleSource.value = titleSource
        return this
    }

    /**
     * This is also state-backed, so it updates the "Auto" label live.
     */
    fun setAutoTextSource(autoTextSource: String): DefaultQualityMenu {
        this.autoTextSource.value = autoTextSource
        return this
    }

    /**
     * The lambda is invoked during composition, so it should be cheap and free of side effects.
     */
    fun setListSource(listSource: () -> List<Quality>): DefaultQualityMenu {
        this.listSource = listSource
        return this
    }

    fun setFocusFirstItem(focusFirstItem: Boolean): DefaultQualityMenu {
        this.focusFirstItem = focusFirstItem
        return this
    }

    fun setSelectAction(selectAction: ((Quality) -> Unit)?): DefaultQualityMenu {
        this.selectAction = selectAction
        return this
    }

    fun setDismissAction(dismissAction: (() -> Unit)?): DefaultQualityMenu {
        this.dismissAction = dismissAction
        return this
    }

    fun setDragHandle(dragHandle: @Composable () -> Unit): DefaultQualityMenu {
        this.dragHandle = dragHandle
        return this
    }

    /**
     * A replacement content also replaces the show/hide effects and the dismissAction trigger, and
     * listContent runs only if the new content calls it.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultQualityMenu {
        this.content = content
        return this
    }

    /**
     * The replacement becomes the sheet's body, and itemContent is used only if the new lambda
     * calls it.
     */
    fun setListContent(listContent: @Composable () -> Unit): DefaultQualityMenu {
        this.listContent = listContent
        return this
    }

    /**
     * The lambda receives each Quality with the row's current focus flag, while the row box, its
     * focus handling and its click handling stay in listContent.
     */
    fun setItemContent(itemContent: @Composable (qual: Quality, isFocused: Boolean) -> Unit): DefaultQualityMenu {
        this.itemContent = itemContent
        return this
    }
}
