/*
 * Draws one card for a horizontal slider: a clickable, rounded-corner image loaded by Glide, with
 * a large rank numeral laid over its lower-right corner. The numeral shows number plus one, so a
 * zero-based position appears as a one-based rank.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * Only the image handles clicks, so taps on the numeral's uncovered area do nothing; when number
 * is omitted the card shows "11".
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HorizontalSliderItemSourceTopWatchVideo(
    modifier: Modifier = Modifier,
    placeHolderResourceId: Int,
    image: String,
    number: Int = 10,
    onItemClicked: () -> Unit
) {
    // After the 8 sdp end padding the content area is 125.22 sdp wide, so the 90 sdp image at the
    // start and the 51.84 sdp numeral box at the end overlap by about 16.62 sdp.
    Box(
        modifier = modifier
            .width(133.22.sdp)
            .padding(end = 8.sdp),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the picture to the 90 by 90 square regardless of its aspect ratio;
        // the placeholder shows while loading, then the result cross-fades in.
        GlideImage(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(90.sdp)
                .clip(RoundedCornerShape(8.sdp))
                .clickable(
                    onClick = onItemClicked
                ),
            model = image,
            loading = placeholder(placeHolderResourceId),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
            transition = CrossFade
        )
        // Declared after the image, so it draws on top; 5 sdp of top padding leaves 58 sdp of
        // height for the numeral.
        Box(
            modifier = Modifier
                .height(63.sdp)
                .width(51.84.sdp)
                .padding(top = 5.sdp)
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.TopStart,
            ) {
            // Font padding is turned off so the 64 ssp digits sit flush against the box's bottom
            // edge.
            Text(
                modifier = Modifier
                    .align(Alignment.BottomStart),
                text = (number + 1).toString(),
                style = TextStyle(
                    color = buttonColor,
                    fontSize = 64.ssp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Start,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false,
                    )
                )
            )
        }
    }
}
