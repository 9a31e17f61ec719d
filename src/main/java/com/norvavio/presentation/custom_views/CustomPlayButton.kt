/*
 * Draws a fixed-size pill-shaped button with a centered label and, optionally, a white circular
 * play badge at its left edge. Clicks are passed straight to the caller's onPlayClick. The
 * composable keeps no state, so whether the badge shows and what the text says come entirely from
 * the parameters on each recomposition.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.norvavio.presentation.R
import com.norvavio.presentation.theme.KSA_WaveColorScheme
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

import wps.player.theme.white

@Composable
fun CustomPlayButton(playText: String, showPlay: Boolean, onPlayClick: () -> Unit) {
    // Clipping with a 40.sdp radius on a 50.sdp-high button gives fully round ends, since the
    // radius exceeds half the height (25). Content padding is zeroed so the Row's own padding
    // alone sets the inset.
    Button(
        onClick = { onPlayClick() },
        modifier = Modifier
            .clip(RoundedCornerShape(40.sdp))
            .height(50.sdp)
            .width(178.sdp),
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonColor
        ),
        contentPadding = PaddingValues(0.sdp)
    ) {
        // The 3.sdp top and bottom padding plus the 44.sdp badge add up exactly to the 50.sdp
        // height. The larger end padding keeps the label off the right edge.
        Row(
            modifier = Modifier.padding(
                start = 3.sdp,
                top = 3.sdp,
                end = 11.sdp,
                bottom = 3.sdp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            if (showPlay) {
                // The icon is tinted with the button's own color over a white disc, so it reads as
                // a cut-out of the button.
                Box(
                    modifier = Modifier
                        .background(white, shape = CircleShape)
                        .size(44.sdp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_internal_page_play_icon),
                        tint = buttonColor,
                        contentDescription = ""
                    )
                }
            }
            Text(
                text = playText,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = KSA_WaveColorScheme.primary,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
