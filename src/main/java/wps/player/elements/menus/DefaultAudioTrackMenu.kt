/*
 * Builds a bottom-sheet menu that lists audio tracks by display language and hands a tapped track
 * to a callback. A caller configures it through chained setters, each of which returns the same
 * instance, then composes `content`. `content` reads `showSource` to decide whether the sheet
 * exists, `listContent` draws the title and the rows, and `itemContent` draws one row's text. Only
 * `titleSource` is Compose state; the other fields are plain properties, so they are read at the
 * next recomposition rather than triggering one.
 */
package wps.player.elements.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.models.AudioTrack
import wps.player.models.PlayerElement
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.white
import wps.player.utils.toDisplayLanguage

/**
 * Styling and behaviour live in replaceable fields, so a caller can swap any layer (sheet, list or
 * row) without subclassing.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DefaultAudioTrackMenu : PlayerElement() {
    /**
     * Held for `PlayerElement`; the sheet below builds its own `fillMaxWidth` modifier and does
     * not read this field.
     */
    override var modifier: Modifier = Modifier.fillMaxWidth()

    /**
     * `clickable` is appended to this chain in `listContent`, so padding set here sits outside the
     * tappable area of each row.
     */
    var rowModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 60.dp, vertical = 10.dp)
    var focusedRowModifier = Modifier
        .background(black)
    /**
     * Passed as the sheet's `containerColor`.
     */
    var background = lightBlack

    var titleModifier = Modifier
        .padding(start = 60.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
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

    /**
     * Polled on each recomposition of `content`, so it should read snapshot state if the sheet is
     * to appear or vanish on its own.
     */
    var showSource: () -> Boolean = { false }
    /**
     * Mutable state rather than a plain `String`, so `setTitleSource` after first composition
     * still redraws the title; null is shown as an empty title.
     */
    val titleSource: MutableState<String?> = mutableStateOf(null)
    /**
     * The list it returns is the `remember` key in `listContent`, so an equal list reuses the
     * remembered value.
     */
    var listSource: () -> List<AudioTrack> = { listOf() }
    var focusFirstItem = false
    /**
     * Called with the tapped track; nothing here closes the sheet or changes `isSelected`, so the
     * caller must do both.
     */
    var selectAction: ((AudioTrack) -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    var dragHandle: @Composable () -> Unit = { BottomSheetDefaults.DragHandle(width = 48.dp, height = 4.dp) }

    /**
     * Worked flow: `showSource` returns true and the sheet opens; the user swipes it away and
     * `dismissAction` runs; the caller then makes `showSource` return false, and the next
     * recomposition removes the sheet. If the caller never does this, the sheet stays in the
     * composition.
     */
    override var content: @Composable () -> Unit = {
        val show = remember(showSource()) {
            // Keyed on the current value, so `show` always equals the latest `showSource()` result
            // rather than a first-frame snapshot.
            showSource()
        }

        if (show) {
            // Skipping the partially expanded state makes the sheet open fully expanded in one
            // step.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // `containerColor`, `dragHandle` and `onDismissRequest` are read from the fields when
            // this recomposes, so setters called while the sheet is open apply only after a
            // recomposition.
            ModalBottomSheet(
                modifier = Modifier.fillMaxWidth(),
                sheetState = sheetState,
                shape = RectangleShape,
                containerColor = background,
                onDismissRequest = { dismissAction?.invoke() },
                dragHandle = dragHandle,
                content = {
                    listContent()
                }
            )
        }
    }

    /**
     * Replaceable through `setListContent`; a replacement must invoke `selectAction` itself if
     * taps should still be reported.
     */
    var listContent: @Composable () -> Unit = {
        val title = remember { titleSource }.value ?: ""
        val list = remember(listSource()) {
            listSource()
        }

        Column {
            // Drawn even when the title is empty, so `titleModifier` padding still takes space.
            Text(
                modifier = titleModifier,
                text = title,
                style = titleTextStyle
            )

            // An empty list renders no rows, leaving only the title.
            LazyColumn(
                content = {
                    items(list) { item ->
                        Box(modifier = rowModifier.clickable { selectAction?.invoke(item) }) {
                            // Rows pass `false` as the focus flag, so the row style comes from
                            // `isSelected` alone.
                            itemContent(item, false)
                        }
                    }
                }
            )
        }
    }

    // A selected track wins over focus when choosing the text style.
    var itemContent: @Composable (AudioTrack, Boolean) -> Unit = { audioTrack, focused ->
        Text(
            modifier = itemModifier,
            text = audioTrack.language.toDisplayLanguage(),
            style = if (audioTrack.isSelected) selectedItemTextStyle
            else if (focused) focusedItemTextStyle
            else itemTextStyle
        )
    }

    /**
     * Returns this same instance through `apply`, matching the return value of the other setters.
     */
    override fun setModifier(modifier: Modifier) = apply {
        this.modifier = modifier
    }

    fun setRowModifier(rowModifier: Modifier): DefaultAudioTrackMenu {
        this.rowModifier = rowModifier
        return this
    }

    fun setFocusedRowModifier(focusedRowModifier: Modifier): DefaultAudioTrackMenu {
        this.focusedRowModifier = focusedRowModifier
        return this
    }

    fun setBackground(background: Color): DefaultAudioTrackMenu {
        this.background = background
        return this
    }

    fun setTitleModifier(titleModifier: Modifier): DefaultAudioTrackMenu {
        this.titleModifier = titleModifier
        return this
    }

    fun setTitleTextStyle(titleTextStyle: TextStyle): DefaultAudioTrackMenu {
        this.titleTextStyle = titleTextStyle
        return this
    }

    fun setItemModifier(itemModifier: Modifier): DefaultAudioTrackMenu {
        this.itemModifier = itemModifier
        return this
    }

    fun setItemTextStyle(itemTextStyle: TextStyle): DefaultAudioTrackMenu {
        this.itemTextStyle = itemTextStyle
        return this
    }

    fun setFocusedItemTextStyle(focusedItemTextStyle: TextStyle): DefaultAudioTrackMenu {
        this.focusedItemTextStyle = focusedItemTextStyle
        return this
    }

    fun setSelectedItemTextStyle(selectedItemTextStyle: TextStyle): DefaultAudioTrackMenu {
        this.selectedItemTextStyle = selectedItemTextStyle
        return this
    }

    fun setShowSource(showSource: () -> Boolean): DefaultAudioTrackMenu {
        this.showSource = showSource
        return this
    }

    /**
     * Writes into the existing state object instead of replacing it, so compositions already
     * reading `titleSource` see the new text.
     */
    fun setTitleSource(titleSource: String): DefaultAudioTrackMenu {
        this.titleSource.value = titleSource
        return this
    }

    fun setListSource(listSource: () -> List<AudioTrack>): DefaultAudioTrackMenu {
        this.listSource = listSource
        return this
    }

    fun setFocusFirstItem(focusFirstItem: Boolean): DefaultAudioTrackMenu {
        this.focusFirstItem = focusFirstItem
        return this
    }

    fun setSelectAction(selectAction: ((AudioTrack) -> Unit)?): DefaultAudioTrackMenu {
        this.selectAction = selectAction
        return this
    }

    fun setDismissAction(dismissAction: (() -> Unit)?): DefaultAudioTrackMenu {
        this.dismissAction = dismissAction
        return this
    }

    fun setDragHandle(dragHandle: @Composable () -> Unit): DefaultAudioTrackMenu {
        this.dragHandle = dragHandle
        return this
    }

    /**
     * Replacing `content` also drops the `showSource` check and the sheet, unless the new lambda
     * does that work itself.
     */
    override fun setContent(content: @Composable () -> Unit) = apply {
        this.content = content
    }

    fun setListContent(listContent: @Composable () -> Unit): DefaultAudioTrackMenu {
        this.listContent = listContent
        return this
    }

    fun setItemContent(itemContent: @Composable (AudioTrack, Boolean) -> Unit): DefaultAudioTrackMenu {
        this.itemContent = itemContent
        return this
    }
}
