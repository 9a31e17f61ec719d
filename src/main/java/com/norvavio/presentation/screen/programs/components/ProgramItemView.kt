/*
 * Shows one program entry as a tappable column with an optional square cover image above a bold
 * title, both as wide as size. When imageUrl is null only the title is drawn, and a tap anywhere
 * on the column calls onclick.
 */
package com.norvavio.presentation.screen.programs.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun ProgramItemView(
    modifier: Modifier = Modifier,
    title: String,
    size:Dp = 130.sdp,
    imageUrl: String? = null,
    onclick: () -> Unit
) {

    // Padding comes before clickable, so the 8.sdp end gap lies outside the tap area and only
    // spaces this item from its neighbour.
    Column(
        modifier = modifier
            .padding(end = 8.sdp)
            .clickable {
                onclick()
            },
        verticalArrangement = Arrangement.spacedBy(4.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        imageUrl?.let {
            // size with aspectRatio(1F) keeps the box square, and clip cuts the image to 12.sdp
            // rounded corners.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.sdp))
                    .size(size)
                    .aspectRatio(1F),
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches the picture to the square without keeping its own ratio,
                // and the placeholder drawable shows while Glide loads.
                GlideImage(
                    model = imageUrl,
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    loading = placeholder(R.drawable.ic_saudiwave_logo_white)
                )
            }
        }
        // width(size) fixes the bounds first, so fillMaxWidth can fill only that width; longer
        // titles stop at two lines with an ellipsis.
        Text(
            modifier = Modifier
                .width(size)
                .fillMaxWidth(1f),
            text = title,
            color = fontColor,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
