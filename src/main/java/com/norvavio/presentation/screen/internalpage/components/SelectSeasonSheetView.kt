/*
 * Shows the season list in a modal bottom sheet, one full-width tappable row per season. The
 * season equal to `season` is drawn bold in `fontColor`, and every other season is gray and medium
 * weight. Tapping a row passes that season to `onClick`, and dismissing the sheet passes false to
 * `showSelectSeasonSheetView`.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.norvavio.domain.entity.vod.Season
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * A null `season` highlights no row, because each item is matched with `==` against a non-null
 * `Season`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectSeasonSheetView(
    season: Season?,
    items: List<Season>,
    selectSeasonString: String,
    onDismiss: () -> Unit,
    showSelectSeasonSheetView: (Boolean) -> Unit,
    onClick: (Season) -> Unit,
) {
    // With partial expansion allowed, the sheet can rest half-open before it expands fully.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // A swipe-down or scrim tap reports false here, so the caller decides when the sheet goes
    // away.
    ModalBottomSheet(
        onDismissRequest = {
            showSelectSeasonSheetView(false)
        },
        sheetState = sheetState,
        containerColor = white
    ) {
        // Rows get 55.sdp of inset at the start, top and bottom but none at the end, plus 32.sdp
        // between rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .systemBarsPadding()
                .padding(start = 55.sdp, top = 55.sdp, bottom = 55.sdp),
            verticalArrangement = Arrangement.spacedBy(32.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep the order of `items`, and an empty list leaves an empty padded sheet.
            items.forEach { seasonData ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick.invoke(seasonData) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null title renders as empty text, but the row stays clickable.
                    Text(
                        text = seasonData.title ?: "",
                        color = if (season == seasonData) fontColor else txtGray,
                        fontSize = 18.ssp,
                        fontWeight = if (season == seasonData) FontWeight.Bold else FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }
            }
        }
    }
}
