/*
 * Draws a rounded button that shows the selected season's title next to a down-arrow icon, and
 * hands every tap straight to the caller's onClick; opening any season menu is left to the caller.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.norvavio.domain.entity.vod.Season
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * Holds no state, so the label changes only when the caller passes a different Season.
 */
@Composable
fun SelectSeasonMenuView(
    modifier: Modifier = Modifier,
    selectedSeason: Season,
    onClick: () -> Unit
) {
    // The one colour given to buttonColors fills the button's background, while the text and the
    // icon set their own colours.
    TextButton(
        onClick = { onClick() },
        shape = RoundedCornerShape(20.sdp),
        colors = ButtonDefaults.buttonColors(fontColor),
        modifier = modifier,
        content = {
            Row(
                modifier = Modifier.widthIn(max = 190.sdp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A null title shows as empty text. Capping the width at 155.sdp keeps even a long
                // title on one line, cut off with an ellipsis.
                Text(
                    text = selectedSeason.title ?: "",
                    color = white,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.widthIn(max = 155.sdp)
                )

                // The row caps at 190.sdp and the title at 155.sdp, which leaves about 35.sdp for
                // this icon and its 8.sdp start padding.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 8.sdp),
                    tint = buttonColor
                )
            }
        }
    )
}
