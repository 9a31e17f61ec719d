/*
 * Draws a clickable section tile that centers a white title on a dark gray card. Its size comes
 * from fractions of the parent's available space, not from the width argument. The image argument
 * is not drawn, and taps anywhere on the card call onItemClicked.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvavio.custom_views.theme.DarkGray as darkGray
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.theme.fontFamily

@Composable
fun ItemSourceSection(
    modifier: Modifier = Modifier,
    title: String,
    image: String,
    width: Float? = 0f,
    aspectRatio: Float,
    onItemClicked: () -> Unit,
) {
    // Width becomes 48% of the incoming max width, so a 400 wide parent gives 192. Height becomes
    // 9.9% of the max height. When a max is unbounded, as in a scrolling list along that axis,
    // that fraction has no effect. aspectRatio comes after both, so it can only act within the
    // constraints they leave.
    val finalModifier =
        modifier
            .fillMaxWidth(0.48f)
            .fillMaxHeight(0.099f)
            .aspectRatio(aspectRatio)

    // clickable follows the sizing, so the whole fractional area reacts to taps.
    Card(
        modifier = finalModifier.clickable { onItemClicked() },
        shape = RoundedCornerShape(4.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = darkGray,
            ),
    ) {
        // The Box fills the card, so the title is centered on the card itself rather than sitting
        // at the top.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // No maxLines or overflow handling is set, so a long title wraps onto more lines
            // inside the fixed-size card.
            Text(
                text = title,
                color = white,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
            )
        }
    }
}
