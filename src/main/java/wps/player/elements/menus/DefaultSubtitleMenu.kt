/*
 * A subtitle picker for the player, shown as a modal bottom sheet. The sheet is composed only
 * while showSource returns true. Inside it, listContent draws the title from titleSource and one
 * focusable row per Subtitle from listSource, and itemContent draws the label of each row. Styles,
 * modifiers and the three composable slots are mutable fields with chaining setters, so a caller
 * can configure an instance or replace any layer before it is composed. Tapping a row passes its
 * Subtitle to selectAction, and dismissing the sheet calls dismissAction.
 */
package wps.player.elements.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.models.PlayerElement
import wps.player.models.Subtitle
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.white
import wps.player.utils.focusOn
import wps.player.utils.noRippleClickable
import wps.player.utils.toDisplayLanguage

class DefaultSubtitleMenu : PlayerElement() {
    override var modifier: Modifier = Modifier.fillMaxWidth()
    var rowModifier: Modifier = Modifier.padding(horizontal = 60.dp, vertical = 10.dp)
    var focusedRowModifier: Modifier = Modifier.background(black)
    var background: Color = lightBlack
    var titleModifier: Modifier = Modifier.padding(start = 60.dp, bottom = 10.dp)
    var titleTextStyle = TextStyle(
        color = white, fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily
    )
    var itemModifier: Modifier = Modifier
    var itemTextStyle = TextStyle(
        color = gray, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily
    )
    /**
     * By default this matches itemTextStyle, so focus does not change the text until it is set.
     * Until then focus shows only through focusedRowModifier.
     */
    var focusedItemTextStyle = TextStyle(
        color = gray, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily
    )
    var selectedItemTextStyle = TextStyle(
        color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily
    )
    /**
     * This is called again on each recomposition of content. With the default lambda the sheet
     * never appears.
     */
    var showSource: () -> Boolean = { false }

    /**
     * This is Compose state, so a later setTitleSource updates the shown title. The other fields
     * are plain vars, and changing them does not by itself cause recomposition.
     */
    val titleSource = mutableStateOf<String?>(null)

    var listSource: () -> List<Subtitle> = { emptyList() }

    /**
     * When true, only the row at index 0 gets focusOn(true).
     */
    var focusFirstItem = false
    var selectAction: ((Subtitle) -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    var dragHandle: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxWidth().padding(top = 10.dp).padding(10.dp))
    }
    override var content: @Composable () -> Unit = {
        val visible = remember(showSource()) { showSource() }
        if (visible) {
            // Passing true skips the partially expanded state. The state is remembered only while
            // visible is true, so each new showing starts with a new sheet state.
            val modalSheetState = rememberModalBottomSheetState(true)
            // Dismissal only calls dismissAction. The sheet stays composed until showSource
            // returns false, so the caller has to flip that value for the sheet to close.
            ModalBottomSheet(
                onDismissRequest = { dismissAction?.invoke() },
                modifier = modifier,
                sheetState = modalSheetState,
                shape = RectangleShape,
                containerColor = background,
                dragHandle = dragHandle
            ) {
                listContent()
            }
        }
    }
    /**
     * The list is read from listSource once, and read again only when a later call returns an
     * unequal list, since the remember key is compared by equality.
     */
    var listContent: @Composable () -> Unit = {
        val title by remember { titleSource }
        val listItemSource = remember(listSource()) { listSource() }
        Column {
            // A null title is drawn as an empty Text, so the title row still takes its padding.
            Text(title ?: "", modifier = titleModifier, style = titleTextStyle)
            Column {
                listItemSource.forEachIndexed { index, it ->
                    val isFocused = remember { mutableStateOf(false) }
                    // focusedRowModifier comes before rowModifier, so a background here also fills
                    // the padded area. onFocusChanged sits before focusable, so it reports that
                    // row's own focus into isFocused, which then picks both the row background and
                    // the item style.
                    Box(
                        modifier = Modifier
                            .then(
                                if (isFocused.value) focusedRowModifier else Modifier
                            )
                            .then(rowModifier)
                            .focusOn(index == 0 && focusFirstItem)
                            .onFocusChanged { isFocused.value = it.isFocused }
                            .focusable()
                            .noRippleClickable(onClick = { selectAction?.invoke(it) }),
                        contentAlignment = Alignment.TopStart
                    ) {
                        itemContent(it, isFocused.value)
                    }
                }
            }
        }
    }
    /**
     * A subtitle with a trackIndex shows its language converted by toDisplayLanguage. One without
     * a trackIndex shows the language string unchanged.
     */
    var itemContent: @Composable (subtitle: Subtitle, isFocused: Boolean) -> Unit =
        { subtitle, isFocused ->
            Text(
                if (subtitle.trackIndex != null) subtitle.language.toDisplayLanguage() else subtitle.language,
                itemModifier,
                style = when {
                    // Selection is checked before focus. A row that is both selected and focused
                    // therefore uses selectedItemTextStyle.
                    subtitle.isSelected -> selectedItemTextStyle
                    isFocused -> focusedItemTextStyle
                    else -> itemTextStyle
                }
            )
        }

    /**
     * Each setter returns this through apply, so calls can be chained.
     */
    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }
    fun setRowModifier(rowModifier: Modifier) = apply { this.rowModifier = rowModifier }
    fun setFocusedRowModifier(focusedRowModifier: Modifier) = apply { this.focusedRowModifier = focusedRowModifier }
    fun setBackground(background: Color) = apply { this.background = background }
    fun setTitleModifier(titleModifier: Modifier) = apply { this.titleModifier = titleModifier }
    fun setTitleTextStyle(titleTextStyle: TextStyle) = apply { this.titleTextStyle = titleTextStyle }
    fun setItemModifier(itemModifier: Modifier) = apply { this.itemModifier = itemModifier }
    fun setItemTextStyle(itemTextStyle: TextStyle) = apply { this.itemTextStyle = itemTextStyle }
    fun setFocusedItemTextStyle(focusedItemTextStyle: TextStyle) = apply { this.focusedItemTextStyle = focusedItemTextStyle }
    fun setSelectedItemTextStyle(selectedItemTextStyle: TextStyle) = apply { this.selectedItemTextStyle = selectedItemTextStyle }
    fun setShowSource(showSource: () -> Boolean) = apply { this.showSource = showSource }
    /**
     * This writes into the existing state object rather than replacing it, so the title read by
     * listContent follows the new value.
     */
    fun setTitleSource(titleSource: String) = apply { this.titleSource.value = titleSource }
    fun setListSource(listSource: () -> List<Subtitle>) = apply { this.listSource = listSource }
    fun setFocusFirstItem(focusFirstItem: Boolean) = apply { this.focusFirstItem = focusFirstItem }
    fun setSelectAction(selectAction: ((subtitle: Subtitle) -> Unit)?) = apply { this.selectAction = selectAction }
    fun setDismissAction(dismissAction: (() -> Unit)?) = apply { this.dismissAction = dismissAction }
    fun setDragHandle(dragHandle: @Composable () -> Unit) = apply { this.dragHandle = dragHandle }
    /**
     * Replacing content drops the sheet and the showSource check. listContent and itemContent then
     * run only if the new content calls them.
     */
    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
    fun setListContent(listContent: @Composable () -> Unit) = apply { this.listContent = listContent }
    fun setItemContent(itemContent: @Composable (subtitle: Subtitle, isFocused: Boolean) -> Unit) = apply { this.itemContent = itemContent }
}
