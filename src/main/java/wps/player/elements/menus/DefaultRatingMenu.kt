/*
 * Shows a bottom sheet with three rating choices (like, dislike and neutral) and reports the one
 * picked. content decides whether the ModalBottomSheet is on screen from showSource and the
 * private selectionHidden flag, and places listContent inside it. listContent builds the three
 * Rating rows and draws each one through itemContent. Picking a row by click or Enter writes the
 * type into ratingTypeSource, calls selectAction and sets selectionHidden, so the sheet stays away
 * until showSource turns false and later true again. Styles, texts and actions are set beforehand
 * through the chaining setters.
 */
package wps.player.elements.menus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.R
import wps.player.models.PlayerElement
import wps.player.models.Rating
import wps.player.models.RatingType
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.white

/**
 * Holds the sheet's look and behaviour in fields that the composables read while composing; plain
 * var fields are not Compose state, so changing one does not by itself redraw the sheet, while
 * writes to the MutableState sources do.
 */
class DefaultRatingMenu : PlayerElement() {
    override var modifier: Modifier = Modifier
        .fillMaxWidth()
    /**
     * Applied to every rating row; the 60dp side padding insets the icon and label from the sheet
     * edges.
     */
    var rowModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 60.dp, vertical = 10.dp)
    /**
     * Added after rowModifier only while that row holds focus, giving the focused row a black
     * background by default.
     */
    var focusedRowModifier: Modifier = Modifier
        .background(black)
    /**
     * Container colour passed to the ModalBottomSheet.
     */
    var background: Color = lightBlack
    /**
     * Combined with a centre alignment inside the Column, so the title sits horizontally centred
     * above the rows.
     */
    var titleModifier: Modifier = Modifier
        .padding(bottom = 10.dp)
    var titleTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )
    /**
     * Applied to each label Text drawn by itemContent.
     */
    var itemModifier: Modifier = Modifier
    var itemTextStyle: TextStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )
    /**
     * Used for a focused row that is not the selected one; by default it matches itemTextStyle, so
     * focus then shows only through focusedRowModifier.
     */
    var focusedItemTextStyle: TextStyle = TextStyle(
        color = gray,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
    )
    /**
     * Takes priority over focus, so a selected row keeps this bold white style even while focused.
     */
    var selectedItemTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = defaultFontFamily,
    )
    /**
     * Drawable ids for the LIKED, DISLIKED and NEUTRAL rows in that order; their setters are
     * private, so only this class can change them.
     */
    var likeIcon: Int = R.drawable.ic_wps_like_filled
        private set
    var dislikeIcon: Int = R.drawable.ic_wps_dislike_filled
        private set
    var cancelIcon: Int = R.drawable.ic_wps_close
        private set
    /**
     * Called on every composition of content, and the sheet can appear only while it returns true;
     * changes it reads from Compose state trigger recomposition, changes in plain fields do not.
     */
    var showSource: () -> Boolean = { false }
    /**
     * Set true by a selection and cleared only when showSource returns false, so the sheet stays
     * closed in between even if showSource keeps returning true.
     */
    private val selectionHidden = mutableStateOf(false)
    /**
     * Each text holder is created once and only its value changes, so the references listContent
     * remembers stay valid and a new value recomposes the title or labels.
     */
    var titleSource: MutableState<String?> = mutableStateOf(null)
        private set
    var yesTextSource: MutableState<String?> = mutableStateOf(null)
        private set
    var noTextSource: MutableState<String?> = mutableStateOf(null)
        private set
    var cancelTextSource: MutableState<String?> = mutableStateOf(null)
        private set
    /**
     * Shared with the caller through setRatingTypeSource; the menu reads it to mark the selected
     * row and writes the chosen type back into it.
     */
    var ratingTypeSource: MutableState<RatingType> = mutableStateOf(RatingType.NEUTRAL)
    /**
     * When true, the first row (LIKED) requests focus once as it enters composition, for
     * key-driven navigation.
     */
    var focusFirstItem: Boolean = false
    /**
     * Receives the chosen type after it has been written to ratingTypeSource.
     */
    var selectAction: ((RatingType) -> Unit)? = null
    /**
     * Called when the sheet asks to be dismissed, for example by a swipe; the menu does not hide
     * itself here, so the sheet stays until showSource returns false.
     */
    var dismissAction: (() -> Unit)? = null
    /**
     * The default emits nothing, so the sheet shows no drag handle unless one is set.
     */
    var dragHandle: @Composable () -> Unit = {}

    /**
     * For example, after a pick while show is still true, selectionHidden is true and nothing is
     * drawn; when show goes false the effect clears the flag, and the next true shows the sheet
     * again.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override var content: @Composable () -> Unit = {
        val show = showSource()
        // A selection hides the sheet until the show flag goes false again
        LaunchedEffect(show) { if (!show) selectionHidden.value = false }
        // Re-evaluated whenever the show flag changes
        val showing = remember(show) { showSource() }
        if (showing && !selectionHidden.value) {
            // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
            ModalBottomSheet(
                onDismissRequest = { dismissAction?.invoke() },
                modifier = Modifier.fillMaxWidth(),
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                shape = RectangleShape,
                containerColor = background,
                dragHandle = dragHandle,
            ) {
                // Calls through the field, so a replacement set with setListContent is used here.
                listContent()
            }
        }
    }

    /**
     * Builds a centred title and a lazy list of the three rating rows; each row tracks its own
     * focus and turns a click or Enter into a selection.
     */
    var listContent: @Composable () -> Unit = {
        val titleText = remember { titleSource }
        val yesText = remember { yesTextSource }
        val noText = remember { noTextSource }
        val cancelText = remember { cancelTextSource }
        val currentRating = ratingTypeSource
        // Keyed on the state holder, its value and the texts, so the list is rebuilt when any changes
        val ratings = remember(currentRating, currentRating.value, yesText.value, noText.value, cancelText.value) {
            // Row order is fixed as LIKED, DISLIKED, NEUTRAL, so index 0, the row focusFirstItem
            // targets, is always LIKED. Labels and isSelected are captured here and captured
            // again when the rating value or a text changes.
            mutableListOf(
                Rating(RatingType.LIKED, yesText.value ?: "", likeIcon, ratingTypeSource.value == RatingType.LIKED),
                Rating(RatingType.DISLIKED, noText.value ?: "", dislikeIcon, ratingTypeSource.value == RatingType.DISLIKED),
                Rating(RatingType.NEUTRAL, cancelText.value ?: "", cancelIcon, ratingTypeSource.value == RatingType.NEUTRAL),
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title is shown as empty text.
            Text(
                text = titleText.value ?: "",
                modifier = titleModifier.align(alignment = Alignment.CenterHorizontally),
                style = titleTextStyle,
            )
            // itemsIndexed supplies the row index that singles out the first row for initial
            // focus.
            LazyColumn(
                content = {
                    itemsIndexed(
                        items = ratings,
                        itemContent = { index, item ->
                            val itemInteractionSource = remember { MutableInteractionSource() }
                            val itemIsFocused = itemInteractionSource.collectIsFocusedAsState().value
                            val focusRequester = if ((index == 0) && focusFirstItem) remember { FocusRequester() } else null
                            LaunchedEffect(Unit) {
                                // Runs once when the row enters composition; focusRequester is
                                // null for every other row, and the same condition guards the
                                // focusRequester!! further down, where the requester was created
                                // in that branch.
                                if ((index == 0) && focusFirstItem) focusRequester?.requestFocus()
                            }
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = rowModifier
                                    .then(other = if (itemIsFocused) focusedRowModifier else Modifier)
                                    .clickable(
                                        interactionSource = itemInteractionSource,
                                        indication = ripple(),
                                    ) {
                                        // The shared state is updated before the callback, so
                                        // selectAction and any other reader of ratingTypeSource
                                        // see the same new value.
                                        ratingTypeSource.value = item.type
                                        selectAction?.invoke(ratingTypeSource.value)
                                        // This hides the sheet while keeping the caller's
                                        // lambda, so it shows again once the flag goes false
                                        // and then true.
                                        selectionHidden.value = true
                                    }
                                    .focusTarget()
                                    .onPreviewKeyEvent {
                                        // Only key-down events are considered; key-up and other
                                        // event types return false and pass on.
                                        if (it.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                                        // Enter is the only key handled here; every other key
                                        // returns false, so focus movement and other handlers
                                        // still receive it.
                                        when(it.key) {
                                            Key.Enter -> {
                                                // Checked so the key acts only on the row that
                                                // currently shows focus, as tracked through its
                                                // interaction source.
                                                if (itemIsFocused) {
                                                    ratingTypeSource.value = item.type
                                                    selectAction?.invoke(ratingTypeSource.value)
                                                    selectionHidden.value = true
                                                    // Returning true consumes the key-down, so later
                                                    // handlers do not act on the same Enter again.
                                                    return@onPreviewKeyEvent true
                                                }
                                            }
                                        }
                                        false
                                    }.then(
                                        other = if ((index == 0) && focusFirstItem) Modifier
                                            .focusRequester(focusRequester!!)
                                            .focusable()
                                        else
                                            Modifier.focusable()
                                    ),
                                horizontalArrangement = Arrangement.spacedBy(20.dp),
                                content = {
                                    itemContent(item, itemIsFocused)
                                }
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * Draws one row's icon and label, choosing the label style as selected first, then focused,
     * then plain; for example, with ratingTypeSource at NEUTRAL, a focused LIKED row gets
     * focusedItemTextStyle while the NEUTRAL row keeps selectedItemTextStyle.
     */
    var itemContent: @Composable (
        Rating,
        Boolean,
    ) -> Unit = { item, itemIsFocused ->
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            content = {
                Image(
                    painter = painterResource(item.icon),
                    contentDescription = ""
                )
                Text(
                    text = item.value,
                    modifier = itemModifier,
                    style = if (item.isSelected) selectedItemTextStyle else if (itemIsFocused) focusedItemTextStyle else itemTextStyle,
                )
            }
        )
    }

    // Builder-style setters return this menu for chaining
    override fun setModifier(modifier: Modifier): DefaultRatingMenu = apply { this.modifier = modifier }

    fun setFocusedRowModifier(focusedRowModifier: Modifier): DefaultRatingMenu = apply { this.focusedRowModifier = focusedRowModifier }

    fun setRowModifier(rowModifier: Modifier): DefaultRatingMenu = apply { this.rowModifier = rowModifier }

    fun setBackground(background: Color): DefaultRatingMenu = apply { this.background = background }

    fun setTitleModifier(titleModifier: Modifier): DefaultRatingMenu = apply { this.titleModifier = titleModifier }

    fun setTitleTextStyle(titleTextStyle: TextStyle): DefaultRatingMenu = apply { this.titleTextStyle = titleTextStyle }

    fun setItemModifier(itemModifier: Modifier): DefaultRatingMenu = apply { this.itemModifier = itemModifier }

    fun setItemTextStyle(itemTextStyle: TextStyle): DefaultRatingMenu = apply { this.itemTextStyle = itemTextStyle }

    fun setFocusedItemTextStyle(focusedItemTextStyle: TextStyle): DefaultRatingMenu = apply { this.focusedItemTextStyle = focusedItemTextStyle }

    fun setSelectedItemTextStyle(selectedItemTextStyle: TextStyle): DefaultRatingMenu = apply { this.selectedItemTextStyle = selectedItemTextStyle }

    /**
     * The lambda runs during composition, so any Compose state it reads makes content recompose
     * when that state changes.
     */
    fun setShowSource(showSource: () -> Boolean): DefaultRatingMenu = apply { this.showSource = showSource }

    /**
     * Writes into the existing holder instead of replacing it, so a sheet already on screen
     * updates its title; the three text setters below work the same way.
     */
    fun setTitleSource(titleSource: String): DefaultRatingMenu = apply { this.titleSource.value = titleSource }

    fun setYesTextSource(yesTextSource: String): DefaultRatingMenu = apply { this.yesTextSource.value = yesTextSource }

    fun setNoTextSource(noTextSource: String): DefaultRatingMenu = apply { this.noTextSource.value = noTextSource }

    fun setCancelTextSource(cancelTextSource: String): DefaultRatingMenu = apply { this.cancelTextSource.value = cancelTextSource }

    /**
     * Replaces the holder itself; the ratings list is keyed on the holder, so the rows are rebuilt
     * from the new one and selections are written into it.
     */
    fun setRatingTypeSource(ratingTypeSource: MutableState<RatingType>): DefaultRatingMenu = apply { this.ratingTypeSource = ratingTypeSource }

    fun setFocusFirstItem(focusFirstItem: Boolean): DefaultRatingMenu = apply { this.focusFirstItem = focusFirstItem }

    /**
     * With null, a selection only updates ratingTypeSource and hides the sheet.
     */
    fun setSelectAction(selectAction: ((RatingType) -> Unit)?): DefaultRatingMenu = apply { this.selectAction = selectAction }

    fun setDismissAction(dismissAction: (() -> Unit)?): DefaultRatingMenu = apply { this.dismissAction = dismissAction }

    fun setDragHandle(dragHandle: @Composable () -> Unit): DefaultRatingMenu = apply { this.dragHandle = dragHandle }

    /**
     * Replaces the whole sheet logic, including the showSource and selectionHidden handling.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultRatingMenu = apply { this.content = content }

    /**
     * A replacement cannot reach the private selectionHidden flag, so the sheet then closes after
     * a pick only when showSource returns false.
     */
    fun setListContent(listContent: @Composable () -> Unit): DefaultRatingMenu = apply { this.listContent = listContent }
}
